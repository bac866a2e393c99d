/*
 * Recomputes item screen positions; showPage posts it so it runs after the list's layout.
 */
package tw.obmebex.glide.system.overlay;

class PositionRefresher implements Runnable {

    final GlideOverlay overlay;

    PositionRefresher(GlideOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.updateItemPositions();
    }

}
