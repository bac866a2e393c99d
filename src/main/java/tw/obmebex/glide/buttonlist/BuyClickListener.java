/*
 * Handles the unlock button on the advanced screen: it logs the unlock check, then has the
 * fragment rebuild its purchase helper and query purchases again.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;

import tw.obmebex.glide.tool.AnalyticsTracker;

class BuyClickListener implements View.OnClickListener {
  final AdvancedMenuFragment fragment;

  BuyClickListener(AdvancedMenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    AnalyticsTracker.getInstance(fragment.getActivity()).trackCheckUnlock();
    fragment.reloadHelper();
  }
}
