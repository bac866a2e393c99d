/*
 * Holds the context and TouchCallback of a touch handler. The callback stays null until
 * setCallback, which OverlayManager calls right after building each handler.
 */
package tw.obmebex.glide.system.model;

import android.content.Context;

import tw.obmebex.glide.system.TouchCallback;

public class BaseTouchHandler implements HandlerTag {
	private TouchCallback callback;
	private Context context;

	
	public BaseTouchHandler(Context context) {
		this.context = context;
	}
	
	public TouchCallback getCallback() {
		return callback;
	}

	public void setCallback(TouchCallback callback) {
		this.callback = callback;
	}
	
	public Context getContext(){
		return context;
	}
}
