package tw.obmebex.glide.buttonlist;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import tw.obmebex.glide.cache.Settings;

class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final SettingsMenuFragment fragment;
  private final Settings settings;
  private final View trackView;

  AlphaSeekBarListener(SettingsMenuFragment fragment, Settings settings, View trackView) {
    this.fragment = fragment;
    this.settings = settings;
    this.trackView = trackView;
  }

  @Override public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    // Only user changes are saved; progress set in code leaves the stored opacity as it is.
    if (b) {
      settings.setOpacity(i);
      // The swatch repaints with the same alpha that was just stored.
      trackView.setBackgroundColor(Color.argb(i, 0, 0, 0));
    }
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
