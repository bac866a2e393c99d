/*
 * For type "usd" in any letter case, loads its bitmap through a UsdImageItem built from its path
 * and extras; any other type gives null.
 */
package tw.obmebex.glide.shortcut;

import android.content.Context;
import android.graphics.Bitmap;

import tw.obmebex.glide.cache.AbstractRecord;

public class UsdShortcutItem extends AbstractRecord {
	private ImageItem imageItem;
	public UsdShortcutItem(String type, String path, String label, String icon) {
		super(type, path, label, icon);
	}
	@Override
	public Bitmap loadBitmap(Context context) {
		Bitmap bitmap = null;
		if ("usd".equalsIgnoreCase(getType())) {
			// A new UsdImageItem is made on every call and replaces the cached one.
			imageItem = new UsdImageItem(getPath(), getExtra1(), getExtra2());
		}
		if (imageItem != null) {
			bitmap = imageItem.loadBitmap(context);
		}
		return bitmap;
	}
}
