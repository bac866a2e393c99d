/*
 * Plays short vibration pulses through one shared instance: 30 ms for a click and 1 ms for a tick.
 * Both kinds share one timestamp, so a pulse of either kind within 200 ms of the last accepted one
 * is dropped.
 */
package tw.obmebex.glide.tool;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {

    private Vibrator vibrator;
    private static VibrationHelper instance;

    public VibrationHelper(Context applicationContext) {
        vibrator = (Vibrator) applicationContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VibrationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VibrationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Starts at 0, so the first pulse plays. For example, a click at t plays, a tick at t+150 is
     * dropped, and a tick at t+200 plays.
     */
    private long lastVibrateTime;
    private final int debounceInterval = 200;

    private void vibrate(int milliseconds) {
        vibrator.vibrate(milliseconds);
    }

    public void vibrateClick() {
        long curTickcount = System.currentTimeMillis();
        if (curTickcount - lastVibrateTime >= debounceInterval) {
            lastVibrateTime = curTickcount;
            vibrate(30);
        }
    }

    public void vibrateTick() {
        long curTickcount = System.currentTimeMillis();
        if (curTickcount - lastVibrateTime >= debounceInterval) {
            lastVibrateTime = curTickcount;
            vibrate(1);
        }
    }

}
