/*
 * Turns a single tap on the overlay background into a cancel. The confirmed callback fires only
 * once the tap can no longer become a double tap.
 */
package tw.obmebex.glide.system.overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;

class OverlayGestureListener extends GestureDetector.SimpleOnGestureListener {

    final OverlayTouchListener owner;

    OverlayGestureListener(OverlayTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (owner.owner.listener != null) owner.owner.listener.onCancel();
        return true;
    }

}
