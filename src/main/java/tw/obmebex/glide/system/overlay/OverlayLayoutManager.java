package tw.obmebex.glide.system.overlay;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class OverlayLayoutManager extends LinearLayoutManager {

    final GlideOverlay overlay;

    OverlayLayoutManager(GlideOverlay overlay, Context context) {
        super(context);
        this.overlay = overlay;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, final int position) {
        SnapScroller scroller;
        // Without a placement or a positive line length, the scroller keeps its own default.
        if (overlay.placement != null && overlay.placement.lineLength > 0) {
            // scroll duration scaled relative to a base of 160
            float speed = 1f / (overlay.placement.lineLength / 160f);
            scroller = new SnapScroller(recyclerView.getContext(), speed * 1000L);
        } else {
            scroller = new SnapScroller(recyclerView.getContext());
        }
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

}
