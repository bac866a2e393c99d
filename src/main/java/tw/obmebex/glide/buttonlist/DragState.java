/*
 * Per-gesture drag data, which a drag listener creates on each down event and updates on each
 * move.
 */
package tw.obmebex.glide.buttonlist;

import android.graphics.Rect;

class DragState {
    Rect rect;
    boolean rectCreated;
    int startX;
    int startY;
    int lastX;
    int lastY;
    boolean touchedEdge;
    final EdgeTriggerFragment owner;

    DragState(EdgeTriggerFragment owner) {
        this.owner = owner;
    }
}
