/*
 * When a single tap is confirmed, which the gesture detector reports only once no double tap
 * follows, deletes the bottom-edge zone found at the tap's x.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

class BottomTapHandler extends GestureDetector.SimpleOnGestureListener {
    final EdgeTriggerFragment owner;

    BottomTapHandler(EdgeTriggerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        int x = (int) e.getX(0);
        Rect r = this.owner.bottomEdge.findRectAt(x, -1);
        if (r != null) {
            this.owner.bottomEdge.removeRect(r);
        }
        return true;
    }
}
