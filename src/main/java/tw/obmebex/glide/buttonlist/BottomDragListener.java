/*
 * Lets the user draw, move and resize trigger zones along the bottom edge of a view by dragging. A
 * down event puts a fresh DragState in owner.controller, holding the bottomEdge zone under the
 * finger, if there is one. The first move then either adds a new zone spanning from the down point
 * to the finger or slides the touched zone sideways. Each move also lets the vertical drag set the
 * zone's height. The gesture detector sees every event first, and nothing is handled while
 * owner.isOverlayActive() is true.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class BottomDragListener implements View.OnTouchListener {
    final EdgeTriggerFragment owner;
    private final GestureDetector detector;
    private final int maxSize;
    private final int minSize;
    private final int zoneSize;

    BottomDragListener(EdgeTriggerFragment owner, GestureDetector detector, int zoneSize, int minSize, int maxSize) {
        this.owner = owner;
        this.detector = detector;
        this.zoneSize = zoneSize;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int newTop;
        if (this.owner.isOverlayActive()) {
            return false;
        }
        // An event the detector consumes skips the drag logic.
        if (this.detector.onTouchEvent(event)) {
            return true;
        }
        boolean handled = false;
        int x = (int) event.getX(0);
        int y = (int) event.getY(0);
        switch (event.getAction()) {
            // Each gesture starts a new DragState. A touch on an existing zone marks it to be
            // moved.
            case MotionEvent.ACTION_DOWN:
                this.owner.controller = new DragState(this.owner);
                this.owner.controller.startX = x;
                this.owner.controller.startY = y;
                this.owner.controller.lastX = x;
                this.owner.controller.lastY = y;
                this.owner.controller.rect = this.owner.bottomEdge.findRectAt(x, -1);
                if (this.owner.controller.rect != null) {
                    this.owner.controller.touchedEdge = true;
                    break;
                }
                break;
            // The DragState from the down event must already exist.
            case MotionEvent.ACTION_MOVE:
                if (this.owner.controller.rect == null) {
                    if (x >= this.owner.controller.startX) {
                        // A new zone is zoneSize tall and sits on the view's bottom edge. It spans
                        // from startX to the finger, on whichever side the finger is.
                        this.owner.controller.rect = new Rect(this.owner.controller.startX, v.getHeight() - this.zoneSize, x, v.getHeight());
                    } else {
                        this.owner.controller.rect = new Rect(x, v.getHeight() - this.zoneSize, this.owner.controller.startX, v.getHeight());
                    }
                    this.owner.bottomEdge.addRect(this.owner.controller.rect);
                    this.owner.controller.rectCreated = true;
                }
                // Only a newly drawn zone has its width rebuilt from startX on each move, and a
                // zone found on down keeps its width. Example with minSize 48: startX 100 and x
                // 120 give left 100 and right 148.
                if (this.owner.controller.rectCreated) {
                    if (x >= this.owner.controller.startX) {
                        this.owner.controller.rect.right = x;
                        this.owner.controller.rect.left = this.owner.controller.startX;
                        if (x - this.owner.controller.startX < this.minSize) {
                            this.owner.controller.rect.right = this.owner.controller.startX + this.minSize;
                        }
                    } else {
                        this.owner.controller.rect.right = this.owner.controller.startX;
                        this.owner.controller.rect.left = x;
                        if (this.owner.controller.startX - x < this.minSize) {
                            this.owner.controller.rect.left = this.owner.controller.startX - this.minSize;
                        }
                    }
                }
                // A touched zone slides by the horizontal distance moved since the previous event.
                if (this.owner.controller.touchedEdge) {
                    this.owner.controller.rect.left += x - this.owner.controller.lastX;
                    Rect rect = this.owner.controller.rect;
                    rect.right += x - this.owner.controller.lastX;
                }
                // The vertical drag is halved, and the height is then clamped to
                // zoneSize..maxSize. Example with view height 1000, zoneSize 40, maxSize 200 and
                // top 960: a finger 60 px higher gives newTop = -30 + 960 = 930, a height of 70,
                // which is kept.
                newTop = ((y - this.owner.controller.lastY) / 2) + this.owner.controller.rect.top;
                if (v.getHeight() - newTop < this.zoneSize) {
                    newTop = v.getHeight() - this.zoneSize;
                }
                if (v.getHeight() - newTop > this.maxSize) {
                    newTop = v.getHeight() - this.maxSize;
                }
                this.owner.controller.rect.top = newTop;
                // lastX and lastY change only after both deltas above have used the previous
                // values.
                this.owner.controller.lastX = x;
                this.owner.controller.lastY = y;
                handled = true;
                break;
        }
        if (handled) {
            v.invalidate();
        }
        // True is returned even for actions that are not handled, so the view keeps getting the
        // rest of the gesture.
        return true;
    }
}
