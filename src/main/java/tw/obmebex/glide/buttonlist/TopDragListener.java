/*
 * Lets the user draw, move and resize trigger zones along the top edge of a view by dragging. A
 * down event puts a fresh DragState in owner.controller, holding the topEdge zone under the
 * finger's x, if there is one. The first move then either adds a new zone spanning from the down
 * point to the finger or slides the touched zone sideways. Each move also lets the vertical drag
 * set the zone's depth. The gesture detector gets events first, and nothing is handled while the
 * overlay is active.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class TopDragListener implements View.OnTouchListener {
    final EdgeTriggerFragment owner;
    private final GestureDetector detector;
    private final int maxSize;
    private final int minSize;
    private final int zoneSize;

    TopDragListener(EdgeTriggerFragment owner, GestureDetector detector, int zoneSize, int minSize, int maxSize) {
        this.owner = owner;
        this.detector = detector;
        this.zoneSize = zoneSize;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int newBottom;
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
                this.owner.controller.rect = this.owner.topEdge.findRectAt(x, -1);
                if (this.owner.controller.rect != null) {
                    this.owner.controller.touchedEdge = true;
                    break;
                }
                break;
            // The DragState from the down event must already exist.
            case MotionEvent.ACTION_MOVE:
                if (this.owner.controller.rect == null) {
                    if (x >= this.owner.controller.startX) {
                        // A new zone starts at y 0, is zoneSize tall and spans between startX and
                        // the finger.
                        this.owner.controller.rect = new Rect(this.owner.controller.startX, 0, x, this.zoneSize);
                    } else {
                        this.owner.controller.rect = new Rect(x, 0, this.owner.controller.startX, this.zoneSize);
                    }
                    this.owner.topEdge.addRect(this.owner.controller.rect);
                    this.owner.controller.rectCreated = true;
                }
                // Only a new zone has its width rebuilt from startX, and a found zone keeps its
                // width. Example with minSize 48: startX 400 and x 380 give right 400 and left
                // 352.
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
                // The vertical drag is halved, and bottom is clamped to zoneSize..maxSize, which
                // is also the height because top stays 0. Example with zoneSize 40 and maxSize
                // 200: bottom 40 and a finger 100 px lower give 50 + 40 = 90.
                newBottom = ((y - this.owner.controller.lastY) / 2) + this.owner.controller.rect.bottom;
                if (newBottom < this.zoneSize) {
                    newBottom = this.zoneSize;
                }
                if (newBottom > this.maxSize) {
                    newBottom = this.maxSize;
                }
                this.owner.controller.rect.bottom = newBottom;
                // The previous positions are replaced only after every delta above has used them.
                this.owner.controller.lastX = x;
                this.owner.controller.lastY = y;
                handled = true;
                break;
        }
        if (handled) {
            v.invalidate();
        }
        // True is returned for every action so the listener keeps getting the gesture's later
        // events.
        return true;
    }
}
