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
        // Without a config or a positive yOffset, the scroller keeps its own default.
        if (overlay.config != null && overlay.config.yOffset > 0) {
            // scroll duration scaled relative to a base of 160
            float speed = 1f / (overlay.config.yOffset / 160f);
            scroller = new SnapScroller(recyclerView.getContext(), speed * 1000L);
        } else {
            scroller = new SnapScroller(recyclerView.getContext());
        }
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

}
