/*
 * A stand-in for the client of the store's in-app billing service, which can't be had here. It
 * answers unpaid: setup succeeds (posted, as the service binds later), the inventory holds no
 * purchase and a purchase flow ends in a failure result. Only a purchase handed to
 * handleActivityResult by a test's own call is owned.
 */
package tw.obmebex.glide.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResultData {
    private final Inventory inventory = new Inventory();
    private boolean setupDone;

    public ActivityResultData(Activity activity, String key) {
    }

    public void startSetup(final SetupCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            setupDone = true;
            callback.onSetupFinished(new PurchaseResult(0, "Setup successful."));
        });
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("Billing is not set up: " + operation);
        }
    }

    public void queryInventory(QueryCallback callback) {
        callback.onQueryFinished(new PurchaseResult(0, "Inventory refreshed."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseCallback callback) {
        callback.onPurchaseFinished(new PurchaseResult(3, "Billing service unavailable."), null);
    }

    /**
     * The store's answer: RESULT_OK with INAPP_PURCHASE_DATA {"productId": sku} makes that sku owned.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        if (resultCode != Activity.RESULT_OK || json == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            inventory.purchases.put(o.getString("productId"), new Purchase(o.getString("productId"), o.optString("developerPayload")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void dispose() {
        setupDone = false;
    }
}
