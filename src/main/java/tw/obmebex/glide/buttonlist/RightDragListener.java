/*
 * Lets the user draw, move and resize trigger zones along the right edge of a view by dragging. A
 * down event puts a fresh DragState in owner.controller, holding the rightEdge zone at the
 * finger's y, if there is one. The first move then either adds a new zone spanning vertically from
 * the down point to the finger or slides the touched zone up or down. Each move also lets the
 * horizontal drag set how far the zone reaches in from the right edge. The gesture detector sees
 * events first, and nothing is handled while the overlay is active.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RightDragListener implements View.OnTouchListener {
    final EdgeTriggerFragment owner;
    private final GestureDetector detector;
    private final int maxSize;
    private final int minSize;
    private final int zoneSize;

    RightDragListener(EdgeTriggerFragment owner, GestureDetector detector, int zoneSize, int minSize, int maxSize) {
        this.owner = owner;
        this.detector = detector;
        this.zoneSize = zoneSize;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int newLeft;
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
            // Every gesture gets a fresh DragState. Touching an existing zone
            // marks it to be moved rather than a new one made.
            case MotionEvent.ACTION_DOWN:
                this.owner.controller = new DragState(this.owner);
                this.owner.controller.startX = x;
                this.owner.controller.startY = y;
                this.owner.controller.lastX = x;
                this.owner.controller.lastY = y;
                this.owner.controller.rect = this.owner.rightEdge.findRectAt(-1, y);
                if (this.owner.controller.rect != null) {
                    this.owner.controller.touchedEdge = true;
                    break;
                }
                break;
            // This relies on the DragState made by the preceding down event.
            case MotionEvent.ACTION_MOVE:
                if (this.owner.controller.rect == null) {
                    if (y >= this.owner.controller.startY) {
                        // A new zone hugs the view's right edge and is zoneSize wide. It spans
                        // from startY to the finger, on whichever side the finger is.
                        this.owner.controller.rect = new Rect(v.getWidth() - this.zoneSize, this.owner.controller.startY, v.getWidth(), y);
                    } else {
                        this.owner.controller.rect = new Rect(v.getWidth() - this.zoneSize, y, v.getWidth(), this.owner.controller.startY);
                    }
                    this.owner.rightEdge.addRect(this.owner.controller.rect);
                    this.owner.controller.rectCreated = true;
                }
                // Only a new zone is rebuilt from startY each move. Example with minSize 48:
                // startY 300 and y 320 give top 300 and bottom 348.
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
                // The horizontal drag is halved, and the width (view width minus left) is then
                // clamped to zoneSize..maxSize. Example with width 720, zoneSize 40 and maxSize
                // 200: left 680 and a finger 100 px further left give 630, a width of 90. Any move
                // that would pass a width of 200 pins left at 520.
                newLeft = ((x - this.owner.controller.lastX) / 2) + this.owner.controller.rect.left;
                if (v.getWidth() - newLeft < this.zoneSize) {
                    newLeft = v.getWidth() - this.zoneSize;
                }
                if (v.getWidth() - newLeft > this.maxSize) {
                    newLeft = v.getWidth() - this.maxSize;
                }
                this.owner.controller.rect.left = newLeft;
                // The previous positions are replaced only after every delta above has used them.
                this.owner.controller.lastX = x;
                this.owner.controller.lastY = y;
                handled = true;
                break;
        }
        if (handled) {
            v.invalidate();
        }
        // Returning true for every action keeps the gesture's later events coming here.
        return true;
    }
}
