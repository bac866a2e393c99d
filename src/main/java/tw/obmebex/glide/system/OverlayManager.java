/*
 * Places invisible touch strips on the screen edges as system windows, one per EdgeRule for the
 * current orientation, plus a 1x1 window at the top-left corner that getOverlayView returns.
 * show() first calls hide(), so repeated calls replace the windows instead of stacking them. Each
 * strip gets a TouchOverlayView that forwards its touches to the shared TouchCallback. The single
 * instance keeps the application context and the callback from the first getInstance call, and
 * release() removes every window before dropping the instance.
 */
package tw.obmebex.glide.system;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import tw.obmebex.glide.cache.EdgeRule;
import tw.obmebex.glide.cache.GroupStore;
import tw.obmebex.glide.cache.StoreProvider;
import tw.obmebex.glide.system.model.HandlerTag;

public class OverlayManager
{
	private Context context;
	private TouchCallback callback;
	private static OverlayManager instance;
	/**
	 * Keys are the strip views currently attached to the window manager; hide() removes exactly
	 * these.
	 */
	private HashMap<View, HandlerTag> overlays = new HashMap<View, HandlerTag>();
	private View overlayView;
	
	private OverlayManager(Context context, TouchCallback callback){
		this.context = context.getApplicationContext();
		this.callback = callback;
	}
	
	/**
	 * Arguments are ignored once the instance exists. The constructor keeps only the application
	 * context, so the static field holds no shorter-lived context.
	 */
	public static OverlayManager getInstance(Context context, TouchCallback callback){
		if (OverlayManager.instance == null)
			OverlayManager.instance = new OverlayManager(context, callback);
		return OverlayManager.instance;
	}
	
	public static void release(){
		// hide() runs before the reference is dropped, because afterwards nothing could reach the
		// attached views to remove them.
		if (OverlayManager.instance != null){
			OverlayManager.instance.hide();
			OverlayManager.instance = null;
		}
	}
	
	private void addOverlay(View view, HandlerTag overlay){
		this.overlays.put(view, overlay);
	}
	
	public View getOverlayView(){
		return overlayView;
	}
	
	public void show(){
		//hide overlays if any
		hide();
		
		int w;
		int h;
		int left;
		int top;
		int gravity;
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		//add a 1x1 view at the top-left corner
		overlayView = new View(context);
		// A 1x1 window at offset 0,0. FLAG_NOT_FOCUSABLE leaves key input with whatever app is
		// underneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(1, 1, 0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        wm.addView(overlayView, lp);
        //create a touch area for each rule of the current orientation
        GroupStore g = StoreProvider.getInstance(context).getListStore();
        List<EdgeRule> ruleList = null;
        // For any orientation other than portrait or landscape, the method returns after the
        // corner view is added, with no strips.
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
            	ruleList = g.getPortraitRules(); 
                break; 
            case Configuration.ORIENTATION_LANDSCAPE: 
                ruleList = g.getLandscapeRules();
                break;
            default:
            	return;
        }
        // Read once per show(), so changing the vibrate setting only takes effect on the next
        // show().
        boolean vibrate = StoreProvider.getInstance(context).getIconStore().isVibrateEnabled();
        for (EdgeRule item : ruleList){
			View v = new View(context);
			v.setBackgroundColor(Color.TRANSPARENT);
			w	 = item.getWidth();
			h    = item.getHeight();
			left = item.getLeft();
			top  = item.getTop();
			gravity = item.getGravity();
			
			// Size, offsets and gravity come straight from the rule. With WindowManager, left and
			// top are offsets from the edges named by the gravity.
			lp = new WindowManager.LayoutParams(w, h, left, top, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			lp.gravity = gravity;
			wm.addView(v, lp);
			// The TouchOverlayView constructor installs its touch listener on v, which links the
			// strip to the callback.
			TouchOverlayView overlay = new TouchOverlayView(v, vibrate);
			overlay.setCallback(callback);
			addOverlay(v, overlay);
		}
	}
	
	public void hide(){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		//remove the corner view
		if (overlayView != null){
			wm.removeView(overlayView);
			overlayView = null;
		}
		//remove the touch areas
		Set<View> v = overlays.keySet();
		if (v != null){
			for (View vv : v){
				wm.removeView(vv);
			}
			v.clear();
		}
	}
}
