/*
 * Stores the line length chosen on the move speed seek bar as the progress step times 80, for user
 * changes only.
 */
package tw.obmebex.glide.buttonlist;

import android.widget.SeekBar;

import tw.obmebex.glide.cache.Settings;

class MoveSpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final SettingsMenuFragment fragment;
  private final Settings settings;

  MoveSpeedSeekBarListener(SettingsMenuFragment fragment, Settings settings) {
    this.fragment = fragment;
    this.settings = settings;
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      // Step 0 is pushed back to 1, so the smallest stored length is 80. For example, step 3
      // stores 240 and step 6, the maximum, stores 480.
      if (progress == 0) {
        progress = 1;
        seekBar.setProgress(1);
      }

      settings.setLineLength(progress * 80);
    }
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
