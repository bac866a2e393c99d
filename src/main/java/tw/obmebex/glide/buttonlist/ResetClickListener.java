/*
 * Clears the zones on all four edges and then calls hideEdgeTriggers, but only while the overlay
 * is not active. A click during the active state does nothing.
 */
package tw.obmebex.glide.buttonlist;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final EdgeTriggerFragment owner;

    ResetClickListener(EdgeTriggerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!this.owner.isOverlayActive()) {
            this.owner.topEdge.clearRects();
            this.owner.leftEdge.clearRects();
            this.owner.rightEdge.clearRects();
            this.owner.bottomEdge.clearRects();
            this.owner.hideEdgeTriggers();
        }
    }
}
