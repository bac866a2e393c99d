/*
 * When a single tap is confirmed, which happens only once no double tap follows, deletes the
 * top-edge zone found at the tap's x.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TopTapHandler extends GestureDetector.SimpleOnGestureListener {
    final EdgeTriggerFragment owner;

    TopTapHandler(EdgeTriggerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        int x = (int) e.getX(0);
        Rect r = this.owner.topEdge.findRectAt(x, -1);
        if (r != null) {
            this.owner.topEdge.removeRect(r);
        }
        return true;
    }
}
