/*
 * Handles the inventory query run before buying. An owned, accepted upgrade is tracked as an
 * unlock without a new purchase, enabled and reported as granted; otherwise the purchase flow is
 * launched.
 */
package tw.obmebex.glide.purchase;

import tw.obmebex.glide.tool.AnalyticsTracker;

class OwnedListener implements QueryCallback {
    final PurchaseManager manager;

    OwnedListener(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onQueryFinished(PurchaseResult result, Inventory inventory) {
        // Returns quietly on a disposed manager or a failed query, so neither an unlock nor a
        // purchase happens.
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
            AnalyticsTracker.getInstance(manager.activity).trackUnlock(false);
            manager.enableUpgrade();
            if (manager.stateListener != null) {
                manager.stateListener.onUpgradeGranted(Boolean.valueOf(true));
            }
        } else {
            manager.launchPurchase();
        }
    }

}
