/*
 * SettingsMenuFragment registers this on the show status checkbox after presetting the box from
 * isShowStatusEnabled, so the stored flag follows each later change of the box.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;

import tw.obmebex.glide.cache.Settings;

/**
 * Writes the show status checkbox to setShowStatusEnabled on every change.
 */
class ShowStatusToggleListener implements com.gc.materialdesign.views.e {
  final SettingsMenuFragment fragment;
  private final Settings settings;

  ShowStatusToggleListener(SettingsMenuFragment fragment, Settings settings) {
    this.fragment = fragment;
    this.settings = settings;
  }

  @Override public void a(View view, boolean enabled) {
    settings.setShowStatusEnabled(enabled);
  }
}
