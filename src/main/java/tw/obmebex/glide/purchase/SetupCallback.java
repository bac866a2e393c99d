/*
 * Receives the single result reported once setup has finished.
 */
package tw.obmebex.glide.purchase;

public interface SetupCallback {

    void onSetupFinished(PurchaseResult result);
}
