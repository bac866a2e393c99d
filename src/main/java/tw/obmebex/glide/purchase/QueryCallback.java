/*
 * Receives the outcome of a query together with the resulting inventory.
 */
package tw.obmebex.glide.purchase;

public interface QueryCallback {

    void onQueryFinished(PurchaseResult result, Inventory inventory);
}
