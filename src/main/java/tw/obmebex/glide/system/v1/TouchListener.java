/*
 * Feeds every touch on the frame to a gesture detector, for single-tap closing, and then to the
 * owning view's touch dispatch. It always reports the event consumed, so the frame keeps receiving
 * the rest of the gesture.
 */
package tw.obmebex.glide.system.v1;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final FocusView owner;
    private GestureDetector detector;

    TouchListener(FocusView owner) {
        this.owner = owner;
        detector = new GestureDetector(owner.context, new TapListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);
        owner.dispatchTouch(motionEvent);
        return true;
    }
}
