/*
 * When a scroll settles, cached item positions are refreshed and the selected item is reselected
 * so the cursor follows it. Reselecting the same item does not vibrate.
 */
package tw.obmebex.glide.system.overlay;

import android.support.v7.widget.RecyclerView;

class OverlayScrollListener extends RecyclerView.OnScrollListener {

    final GlideOverlay owner;

    OverlayScrollListener(GlideOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            owner.updateItemPositions();
            if (owner.selected != null) {
                owner.selectItem(owner.selected);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

    }
}
