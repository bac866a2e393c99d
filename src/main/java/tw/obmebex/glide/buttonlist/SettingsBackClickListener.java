/*
 * Toolbar back button on the settings screen; it pops the back stack, which returns to the main
 * menu that openSettings replaced.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
  final SettingsMenuFragment fragment;

  SettingsBackClickListener(SettingsMenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.getFragmentManager().popBackStack();
  }
}
