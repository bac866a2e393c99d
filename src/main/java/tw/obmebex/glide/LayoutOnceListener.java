/*
 * Waits for one global layout pass of a view, then unregisters itself and shows the overlay
 * through OverlayManager with the service's current touch handler.
 */
package tw.obmebex.glide;

import android.view.View;
import android.view.ViewTreeObserver;

import tw.obmebex.glide.system.OverlayManager;

class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainService service;
    private final View view;

    LayoutOnceListener(MainService service, View view) {
        this.service = service;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        // Removed before showing so the overlay is shown once per registration, even though layout
        // passes keep repeating.
        observer.removeOnGlobalLayoutListener(this);
        OverlayManager.getInstance(service.getApplicationContext(), service.touchHandler).show();
    }

}
