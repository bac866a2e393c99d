/*
 * Exception carrying a PurchaseResult. Each constructor leads to the last one, which uses the
 * result's message as the exception message and keeps the result for getResult.
 */
package tw.obmebex.glide.purchase;

public class ResultException extends Exception {
    PurchaseResult result;

    public ResultException(int responseCode, String message) {
        this(new PurchaseResult(responseCode, message));
    }

    /**
     * Builds the result from the code and message, and keeps inner as the cause.
     */
    public ResultException(int responseCode, String message, Exception inner) {
        this(new PurchaseResult(responseCode, message), inner);
    }

    public ResultException(PurchaseResult result) {
        this(result, null);
    }

    public ResultException(PurchaseResult result, Exception inner) {
        super(result.getMessage(), inner);
        this.result = result;
    }

    public PurchaseResult getResult() {
        return this.result;
    }
}
