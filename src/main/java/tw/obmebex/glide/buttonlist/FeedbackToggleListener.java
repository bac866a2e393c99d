/*
 * SettingsMenuFragment registers this on the glide feedback checkbox after presetting the box from
 * isVibrateEnabled, so the stored vibrate flag changes only when the box changes.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;

import tw.obmebex.glide.cache.Settings;

/**
 * Writes the glide feedback checkbox through setVibrateEnabled on every change.
 */
class FeedbackToggleListener implements com.gc.materialdesign.views.e {
  final SettingsMenuFragment fragment;
  private final Settings settings;

  FeedbackToggleListener(SettingsMenuFragment fragment, Settings settings) {
    this.fragment = fragment;
    this.settings = settings;
  }

  @Override public void a(View view, boolean enabled) {
    settings.setVibrateEnabled(enabled);
  }
}
