/*
 * Coordinates the in-app purchase of the upgrade product. The constructor builds an
 * ActivityResultData helper. queryPurchases and queryInventory check that its setup is done, or
 * start setup with a listener that reruns the query, and then query the inventory with
 * OwnedListener (buy if missing) or InventoryListener (restore or revoke). The listeners read the
 * package-visible fields and call back into enableUpgrade and revokeUpgrade, which store the
 * upgrade as the icon settings' auto-save flag. dispose nulls helper and activity, and each
 * listener returns early once helper is null.
 */
package tw.obmebex.glide.purchase;

import android.app.Activity;

import tw.obmebex.glide.cache.Settings;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.toolkit.XorCipher;

public class PurchaseManager {
    private final String productId = "upgrade_listing";

    Activity activity;
    private final int requestCode;
    PurchaseStateListener stateListener;
    ActivityResultData helper;
    QueryCallback ownedListener = new OwnedListener(this);
    QueryCallback inventoryListener = new InventoryListener(this);
    private PurchaseCallback finishedListener = new PurchaseFinishedListener(this);

    public PurchaseManager(Activity activity, int requestCode, PurchaseStateListener listener) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.stateListener = listener;

        String base64EncodedPublicKey = "";
        // The key is decoded with the package name before the helper is created from it.
        base64EncodedPublicKey = XorCipher.decode(base64EncodedPublicKey, activity.getPackageName());
        helper = new ActivityResultData(activity, base64EncodedPublicKey);
    }

    /**
     * Reads the payload and returns true; the listeners treat true as an accepted purchase.
     */
    final boolean consumePurchase(Purchase purchase) {
        purchase.getPayload();
        return true;
    }

    final void launchPurchase() {
        helper.launchPurchaseFlow(this.activity, productId, this.requestCode, finishedListener);
    }

    final void enableUpgrade() {
        Settings settings = StoreProvider.getInstance(activity).getIconStore();
        settings.setAutoSaveEnabled(true);
    }

    final void revokeUpgrade() {
        Settings settings = StoreProvider.getInstance(activity).getIconStore();
        settings.setAutoSaveEnabled(false);
    }

    public ActivityResultData getHelper() {
        return helper;
    }

    /**
     * Nulling helper makes callbacks that are still pending see a disposed manager and return
     * early.
     */
    public void dispose() {
        if (this.helper != null) {
            this.helper.dispose();
        }
        this.helper = null;
        this.activity = null;
    }

    public void queryPurchases() {
        try {
            // checkSetupDone signals unfinished setup with IllegalStateException; the catch starts
            // setup and returns, and the setup listener runs the inventory query once setup
            // succeeds.
            helper.checkSetupDone("");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            helper.startSetup(new PurchaseSetupListener(this));
            return;
        }
        helper.queryInventory(ownedListener);
    }

    /**
     * Same flow as queryPurchases, but on the restore path with RestoreSetupListener and
     * InventoryListener.
     */
    public void queryInventory() {
        try {
            helper.checkSetupDone("");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            helper.startSetup(new RestoreSetupListener(this));
            return;
        }
        helper.queryInventory(inventoryListener);
    }
}
