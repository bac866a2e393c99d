/*
 * SettingsMenuFragment registers this on the auto boost checkbox after presetting the box from
 * isAutoBoostEnabled, so the stored flag changes only when the box changes later.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;

import tw.obmebex.glide.cache.Settings;

/**
 * Writes the auto boost checkbox to setAutoBoostEnabled on every change.
 */
class AutoBoostToggleListener implements com.gc.materialdesign.views.e {
  final SettingsMenuFragment fragment;
  private final Settings settings;

  AutoBoostToggleListener(SettingsMenuFragment fragment, Settings settings) {
    this.fragment = fragment;
    this.settings = settings;
  }

  @Override public void a(View view, boolean enabled) {
    settings.setAutoBoostEnabled(enabled);
  }
}
