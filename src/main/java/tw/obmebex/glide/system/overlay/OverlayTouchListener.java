/*
 * Feeds every touch on the overlay to a gesture detector, which turns single taps into cancels,
 * and to the overlay's gesture handler. Returning true keeps the rest of each gesture coming.
 */
package tw.obmebex.glide.system.overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements View.OnTouchListener {

    private GestureDetector gestureDetector;
    final GlideOverlay owner;

    OverlayTouchListener(GlideOverlay overlay) {
        this.owner = overlay;
        gestureDetector = new GestureDetector(owner.context, new OverlayGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        owner.dispatchTouch(event);
        return true;
    }

}
