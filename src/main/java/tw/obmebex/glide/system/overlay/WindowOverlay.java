/*
 * Adapts the Overlay calls onto a GlideOverlay content placed in a full-screen system window.
 * Content exists only between show() and hide(), and isActive reports exactly that. Drawing calls
 * made while it is absent are dropped. setBackground and setSelectionListener store their values,
 * and the touch handler is stored too; show() hands these to each new content.
 */
package tw.obmebex.glide.system.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;

/**
 * show() creates and attaches the full-screen window, hide() detaches it, and reset() hides the
 * content but keeps the window.
 */
public class WindowOverlay implements Overlay {
	private GestureHandler touchHandler;
	private SelectionListener callbacks;
	private Context context;
	private GlideOverlay content;
	private View view;
	private Placement options;
	private Drawable background;

	public WindowOverlay(Context context, Placement options) {
		this.context = context.getApplicationContext();
		this.options = options;
	}
	
	@Override
	public void moveTo(float x, float y){
		if (content != null)
			content.moveCursor(x, y);
	}
	
	@Override
	public void scroll(int direction) {
		if (content != null)
			content.scroll(direction);		
	}
	
	@Override
	public void setBackground(Drawable background){
		// Stored so content created later in show() gets the same background.
		this.background = background;
		if (content != null)
			content.setBackground(this.background);
	}
	
	@Override
	public void highlightItem(PageItem item) {
		if (content != null)
			content.selectItem(item);
	}	
	
	@Override
	public void showPage(Page page, int direction, int threshold,
			boolean reversed, int startPosition) {
		if (content != null)
			content.showPage(page, direction, threshold, reversed, startPosition);
	}
	
	@Override
	public void setTouchHandler(GestureHandler touchHandler) {
		this.touchHandler = touchHandler;
	}
	
	@Override
	public void setSelectionListener(SelectionListener callback){	
		this.callbacks = callback;
		if (content != null)
			content.setListener(callback);
	}
	
	@Override
	public boolean isActive(){
		return (this.content != null);
	}

	@Override
	public void show() {
		// Returning early keeps a second window and content from being created.
		if (isActive())
			return;
		
		content = new GlideOverlay(context, touchHandler, callbacks, options);
		content.setBackground(this.background);
		this.view = content.getView();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The window is full screen and hardware accelerated, and it can appear over the keyguard
		// and dismiss it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		wm.addView(this.view, lp);
	}

	@Override
	public void hide() {
		// Content is hidden first and the view removed; both fields are then cleared, so isActive
		// turns false and the next show() builds new content.
		if (isActive()){
			content.hide();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (view != null)
				wm.removeView(view);	
			view = null;
			this.content = null;
		}
	}

	@Override
	public Rect getBounds(){
		// Null when inactive, which makes GestureHandler skip the move.
		return content != null ? content.getListBounds() : null;
	}

	@Override
	public void reset() {
		// The content object remains, so isActive stays true and show() will not rebuild it.
		if (content != null)
			content.hide();
	}
}
