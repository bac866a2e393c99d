/*
 * Keeps the stored glide opacity and the preview swatch in step with the opacity seek bar. Only
 * changes made by the user are written. SettingsMenuFragment sets the range to 0 to 255, so
 * progress maps straight onto the alpha channel.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import tw.obmebex.glide.cache.Settings;

class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final SettingsMenuFragment fragment;
  private final Settings settings;
  private final View swatchView;

  AlphaSeekBarListener(SettingsMenuFragment fragment, Settings settings, View swatchView) {
    this.fragment = fragment;
    this.settings = settings;
    this.swatchView = swatchView;
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      settings.setOpacity(progress);
      // The swatch is drawn black at the chosen alpha; for example, progress 128 gives roughly
      // half-transparent black.
      swatchView.setBackgroundColor(Color.argb(progress, 0, 0, 0));
    }
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
