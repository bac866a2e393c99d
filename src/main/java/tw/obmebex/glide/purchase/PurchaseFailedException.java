/*
 * Checked exception for a failed purchase, with an optional message.
 */
package tw.obmebex.glide.purchase;

public class PurchaseFailedException extends Exception {

    public PurchaseFailedException() {
    }

    public PurchaseFailedException(String message) {
        super(message);
    }

}
