/*
 * Ties one edge-strip view to an OverlayTouchListener at construction. It also holds the
 * per-gesture state that listener reads and writes: the outside flag, the saved DOWN event, the
 * strip bounds and whether to vibrate.
 */
package tw.obmebex.glide.system;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import tw.obmebex.glide.system.model.BaseTouchHandler;

public class TouchOverlayView extends BaseTouchHandler {
	boolean outside = false;
	MotionEvent downEvent;
	Rect bounds;
	private View view;
	boolean vibrate;
	private OnTouchListener touchListener = new OverlayTouchListener(this);
	
	public TouchOverlayView(View view, boolean vibrate) {
		super(view.getContext());
		this.view = view;
		this.view.setOnTouchListener(touchListener);
		this.vibrate = vibrate;
	}
}
