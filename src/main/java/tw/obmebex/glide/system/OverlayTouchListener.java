/*
 * Routes touches on an edge strip to the TouchCallback. While the finger stays inside the strip,
 * it only records the press and vibrates if enabled. After the finger leaves, the saved DOWN event
 * is replayed to the callback once, followed by every later event of that gesture. State lives in
 * package fields of the owning TouchOverlayView and is reset on each ACTION_DOWN.
 */
package tw.obmebex.glide.system;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.system.model.ScreenConfig;
import tw.obmebex.glide.tool.AnalyticsTracker;
import tw.obmebex.glide.tool.VibrationHelper;

class OverlayTouchListener implements OnTouchListener {
	final TouchOverlayView owner;

	OverlayTouchListener(TouchOverlayView touchOverlayView) {
		owner = touchOverlayView;
	}

	//once the touch moves out of the detection area,
	//pass all events to the callback from then on.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchCallback c = owner.getCallback();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// MotionEvent.obtain copies the event, because the framework may reuse the passed
			// object after onTouch returns.
			owner.downEvent = MotionEvent.obtain(event);

			owner.outside = false;
			owner.bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(),
					v.getBottom());
			if (owner.vibrate) {
				VibrationHelper helper = VibrationHelper
						.getInstance(owner.getContext());
				helper.vibrateClick();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Pointer 0 is shifted by the view's left and top so it is compared in the same
			// coordinates as bounds.
			if (!owner.bounds.contains(v.getLeft() + (int) event.getX(0),
					v.getTop() + (int) event.getY(0))) {
				owner.outside = true;
			}
			break;
		}
		if (owner.outside) {
			if (owner.downEvent != null) {
				Context context = owner.getContext();
				ScreenConfig scr = StoreProvider.getInstance(context)
						.getEntryStore().getPageSource();
				AnalyticsTracker tracker = AnalyticsTracker
						.getInstance(context);
				// Runs once per gesture, just before the replayed DOWN, because downEvent is
				// nulled right after.
				tracker.trackBegin(scr.getPageCount());
				c.dispatchEvent(owner.downEvent);
				owner.downEvent = null;
			}
			c.dispatchEvent(event);
		}
		// Returning true for every event keeps the strip receiving the rest of the gesture.
		return true;
	}

}
