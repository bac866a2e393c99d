/*
 * When a single tap is confirmed, which happens only once no double tap follows, removes the
 * left-edge zone found at the tap's y.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

class LeftTapHandler extends GestureDetector.SimpleOnGestureListener {
    final EdgeTriggerFragment owner;

    LeftTapHandler(EdgeTriggerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        int y = (int) e.getY(0);
        Rect r = this.owner.leftEdge.findRectAt(-1, y);
        if (r != null) {
            this.owner.leftEdge.removeRect(r);
        }
        return true;
    }
}
