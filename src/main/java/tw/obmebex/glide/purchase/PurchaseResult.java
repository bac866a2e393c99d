/*
 * Pairs a response code with a message; only code 0 counts as success, so isFailure is true for
 * every other code, negatives included.
 */
package tw.obmebex.glide.purchase;

public class PurchaseResult {
    private final int response;
    private final String message;

    public PurchaseResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }
}
