/*
 * Handles the result of the flow started by PurchaseManager.launchPurchase: a successful purchase
 * of the upgrade product is tracked as a new unlock, enables the upgrade and is reported as
 * granted.
 */
package tw.obmebex.glide.purchase;

import tw.obmebex.glide.tool.AnalyticsTracker;

class PurchaseFinishedListener implements PurchaseCallback {
    final PurchaseManager manager;

    PurchaseFinishedListener(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchaseFinished(PurchaseResult result,
                                   Purchase purchase) {
        if (manager.helper == null) {
            return;
        }
        if (result.isFailure()) {
            return;
        }
        // The SKU is compared without regard to case; for any other product the state is left
        // unchanged and the listener is not called.
        if ((manager.consumePurchase(purchase)) && (purchase.getSku().equalsIgnoreCase("upgrade_listing"))) {
            AnalyticsTracker.getInstance(manager.activity).trackUnlock(true);
            manager.enableUpgrade();
            if (manager.stateListener != null)
                manager.stateListener.onUpgradeGranted(Boolean.valueOf(true));
        }
    }
}
