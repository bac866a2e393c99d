/*
 * Lazily creates one factory per process from the application context. Its createWindow builds a
 * single WindowOverlay with a black background of the chosen alpha and returns the same window
 * afterwards. release() only drops the factory, without hiding its window, so the next getInstance
 * builds a new factory and a new window.
 */
package tw.obmebex.glide.system.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class OverlayWindowFactory {
	private Context context;
	private Overlay window;
	private static OverlayWindowFactory instance;
	
	private OverlayWindowFactory(Context context){
		this.context = context.getApplicationContext();
	}
	
	public static OverlayWindowFactory getInstance(Context context){
		// The context of the first call wins; later contexts are ignored.
		if (OverlayWindowFactory.instance == null){
			OverlayWindowFactory.instance = new OverlayWindowFactory(context);
		}
		return OverlayWindowFactory.instance;		
	}
	
	public static void release(){
		if (OverlayWindowFactory.instance != null){
			OverlayWindowFactory.instance = null;
		}
	}
	
	/**
	 * Only the first options are used. Later calls return the same window. The alpha comes from
	 * options.opacity, or 255 when options is null.
	 */
	public Overlay createWindow(Placement options){
		if (window == null){
			window = new WindowOverlay(context, options);
			Drawable background = new ColorDrawable(Color.BLACK);
			background.setAlpha(options != null ? options.opacity : 255);
			window.setBackground(background);
		}
		return window;
	}
}
