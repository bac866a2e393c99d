/*
 * Callbacks from PurchaseManager's listeners: granted after an upgrade is unlocked, and checked
 * after a restore query.
 */
package tw.obmebex.glide.purchase;

public interface PurchaseStateListener {

    public abstract void onUpgradeGranted(Boolean granted);

    public abstract void onUpgradeChecked(Boolean checked);
}
