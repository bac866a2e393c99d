/*
 * Record with a type, a path and two extras that can decode its own bitmap.
 */
package tw.obmebex.glide.shortcut;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageItem {
	String getType();
	String getPath();
	String getExtra1();
	String getExtra2();
	long getId();
	Bitmap loadBitmap(Context context);
}
