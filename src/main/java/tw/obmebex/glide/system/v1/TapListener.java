/*
 * Closes on a confirmed single tap by reaching through the TouchListener to its FocusView's close
 * listener. It reports the tap as consumed even when no listener is set.
 */
package tw.obmebex.glide.system.v1;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapListener extends GestureDetector.SimpleOnGestureListener {
    final TouchListener owner;

    TapListener(TouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (owner.owner.closeListener != null) owner.owner.closeListener.close();
        return true;
    }
}
