/*
 * Handles the inventory query used to restore the upgrade. If the upgrade product is owned and
 * accepted, the upgrade flag is enabled. Otherwise, if the flag was on, a license failure is
 * tracked and the flag is revoked. The state listener then hears whether the upgrade was found.
 */
package tw.obmebex.glide.purchase;

import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.tool.AnalyticsTracker;

class InventoryListener implements QueryCallback {
    final PurchaseManager manager;

    InventoryListener(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onQueryFinished(PurchaseResult result, Inventory inventory) {
        // The manager may have been disposed while the query ran, since dispose nulls helper.
        if (manager.helper == null) {
            return;
        }
        if (result.isFailure()) {
            return;
        }
        boolean initialized = false;
        Purchase owned = inventory.getPurchase("upgrade_listing");
        if ((owned != null) && (manager.consumePurchase(owned))) {
            initialized = true;
        }
        if (initialized) {
            manager.enableUpgrade();
        } else if (StoreProvider.getInstance(manager.activity).getIconStore().isAutoSaveEnabled()) {
            AnalyticsTracker.getInstance(manager.activity).trackLicenseFailed();
            manager.revokeUpgrade();
        }
        if (manager.stateListener != null) {
            manager.stateListener.onUpgradeChecked(Boolean.valueOf(initialized));
        }
    }

}
