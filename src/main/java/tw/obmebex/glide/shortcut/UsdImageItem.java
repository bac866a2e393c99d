/*
 * Image record of type "usd" whose bitmap is decoded from the file at getPath.
 */
package tw.obmebex.glide.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import tw.obmebex.glide.cache.AbstractRecord;

public class UsdImageItem extends AbstractRecord {
	public UsdImageItem(String path) {
		super("usd", path, null, null);
	}
	public UsdImageItem(String path, String label, String icon) {
		super("usd", path, label, icon);
	}
	@Override
	public Bitmap loadBitmap(Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Decodes as ARGB_8888; decodeFile returns null when the file is missing or cannot be
		// decoded. The context argument is not used.
		return BitmapFactory.decodeFile(getPath(), options);
	}
}
