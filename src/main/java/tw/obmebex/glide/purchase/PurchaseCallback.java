/*
 * Receives the outcome of a purchase flow together with the purchase itself.
 */
package tw.obmebex.glide.purchase;

public interface PurchaseCallback {

    void onPurchaseFinished(PurchaseResult result, Purchase purchase);
}
