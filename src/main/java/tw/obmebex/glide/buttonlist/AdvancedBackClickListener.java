/*
 * Toolbar back button on the advanced screen; it pops the back stack, which returns to the screen
 * that openAdvanced replaced.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;

class AdvancedBackClickListener implements View.OnClickListener {
  final AdvancedMenuFragment fragment;

  AdvancedBackClickListener(AdvancedMenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.getFragmentManager().popBackStack();
  }
}
