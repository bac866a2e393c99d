/*
 * Continues queryPurchases after helper setup: on success, and if the manager was not disposed, it
 * queries the inventory with the manager's OwnedListener.
 */
package tw.obmebex.glide.purchase;

class PurchaseSetupListener implements SetupCallback {
    final PurchaseManager manager;

    PurchaseSetupListener(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSetupFinished(PurchaseResult result) {
        if (!result.isSuccess()) {
            return;
        }
        if (this.manager.helper == null) {
            return;
        }
        this.manager.helper.queryInventory(manager.ownedListener);
    }
}
