/*
 * Purchase listener that AdvancedMenuFragment.reloadHelper passes to PurchaseManager. It ignores
 * the upgrade check and recreates the host activity only when a grant reports true.
 */
package tw.obmebex.glide.buttonlist;

import tw.obmebex.glide.purchase.PurchaseStateListener;

class ActivityRecreateListener implements PurchaseStateListener {
  final AdvancedMenuFragment fragment;

  ActivityRecreateListener(AdvancedMenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onUpgradeChecked(Boolean result) {
    // no-op
  }

  @Override public void onUpgradeGranted(Boolean result) {
    // The null test comes first because comparing a null Boolean with true would throw on
    // unboxing.
    if (result != null && result == true) {
      fragment.getActivity().recreate();
    }
  }
}
