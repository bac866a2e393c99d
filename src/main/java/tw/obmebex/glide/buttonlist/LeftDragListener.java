/*
 * Lets the user draw, move and resize trigger zones along the left edge of a view by dragging. A
 * down event puts a fresh DragState in owner.controller, holding the leftEdge zone at the finger's
 * y, if there is one. The first move then either adds a new zone spanning vertically from the down
 * point to the finger or slides the touched zone up or down. Each move also lets the horizontal
 * drag set the zone's width. Taps reach the gesture detector first, and nothing is handled while
 * the overlay is active.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class LeftDragListener implements View.OnTouchListener {
    final EdgeTriggerFragment owner;
    private final GestureDetector detector;
    private final int maxSize;
    private final int minSize;
    private final int zoneSize;

    LeftDragListener(EdgeTriggerFragment owner, GestureDetector detector, int zoneSize, int minSize, int maxSize) {
        this.owner = owner;
        this.detector = detector;
        this.zoneSize = zoneSize;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int newRight;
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
                this.owner.controller.rect = this.owner.leftEdge.findRectAt(-1, y);
                if (this.owner.controller.rect != null) {
                    this.owner.controller.touchedEdge = true;
                    break;
                }
                break;
            // The DragState from the down event must already exist.
            case MotionEvent.ACTION_MOVE:
                if (this.owner.controller.rect == null) {
                    if (y >= this.owner.controller.startY) {
                        // A new zone starts at x 0 and is zoneSize wide. If y equals startY it
                        // starts with no height, and the minSize rule below then gives it some.
                        this.owner.controller.rect = new Rect(0, this.owner.controller.startY, this.zoneSize, y);
                    } else {
                        this.owner.controller.rect = new Rect(0, y, this.zoneSize, this.owner.controller.startY);
                    }
                    this.owner.leftEdge.addRect(this.owner.controller.rect);
                    this.owner.controller.rectCreated = true;
                }
                // Only a new zone is rebuilt from startY, and a found zone keeps its height.
                // Example with minSize 48: startY 500 and y 470 give a gap of 30, so top becomes
                // 452 and bottom stays 500.
                if (this.owner.controller.rectCreated) {
                    if (y >= this.owner.controller.startY) {
                        this.owner.controller.rect.top = this.owner.controller.startY;
                        this.owner.controller.rect.bottom = y;
                        if (y - this.owner.controller.startY < this.minSize) {
                            this.owner.controller.rect.bottom = this.owner.controller.startY + this.minSize;
                        }
                    } else {
                        this.owner.controller.rect.top = y;
                        this.owner.controller.rect.bottom = this.owner.controller.startY;
                        if (this.owner.controller.startY - y < this.minSize) {
                            this.owner.controller.rect.top = this.owner.controller.startY - this.minSize;
                        }
                    }
                }
                // A touched zone slides by the vertical distance moved since the previous event.
                if (this.owner.controller.touchedEdge) {
                    this.owner.controller.rect.top += y - this.owner.controller.lastY;
                    Rect rect = this.owner.controller.rect;
                    rect.bottom += y - this.owner.controller.lastY;
                }
                // The horizontal drag is halved, with truncation, so a 1 px move adds nothing.
                // Right is then clamped to zoneSize..maxSize. Example with zoneSize 40 and maxSize
                // 200: right 40 and a 30 px move right give 15 + 40 = 55.
                newRight = ((x - this.owner.controller.lastX) / 2) + this.owner.controller.rect.right;
                if (newRight < this.zoneSize) {
                    newRight = this.zoneSize;
                }
                if (newRight > this.maxSize) {
                    newRight = this.maxSize;
                }
                this.owner.controller.rect.right = newRight;
                // The previous positions are replaced only after every delta above has been taken
                // from them.
                this.owner.controller.lastX = x;
                this.owner.controller.lastY = y;
                handled = true;
                break;
        }
        if (handled) {
            v.invalidate();
        }
        // Returning true, even for other actions, keeps the rest of the gesture coming to this
        // listener.
        return true;
    }
}
