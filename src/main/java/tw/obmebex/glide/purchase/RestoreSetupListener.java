/*
 * Continues queryInventory after helper setup: on success, and unless the manager was disposed, it
 * queries the inventory with the manager's InventoryListener.
 */
package tw.obmebex.glide.purchase;

class RestoreSetupListener implements SetupCallback {
    final PurchaseManager manager;

    RestoreSetupListener(PurchaseManager manager) {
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
        this.manager.helper.queryInventory(manager.inventoryListener);
    }

}
