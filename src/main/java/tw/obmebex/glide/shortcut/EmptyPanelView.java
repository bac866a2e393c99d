package tw.obmebex.glide.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.listing.R;

/**
 * Placeholder item: every setter except setPosition is ignored, and the ids are always 0.
 */
class EmptyPanelView implements PageItem {
	private Point position;
	final ShortcutProvider provider;
	EmptyPanelView(ShortcutProvider provider) {
		this.provider = provider;
	}
	@Override
	public void setTargetId(long id) {}
	@Override
	public long getTargetId() {
		return 0;
	}
	@Override
	public void setIconRecord(ImageItem record) {}
	@Override
	public ImageItem getIconRecord() {
		return null;
	}
	@Override
	public void setBitmap(Bitmap bitmap) {}
	@Override
	public Bitmap getBitmap() {
		// A new 10×10 RGB_565 bitmap is made on every call and filled opaque black.
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawARGB(255, 0, 0, 0);
		return bitmap;
	}
	@Override
	public void setLaunchItem(LaunchItem item) {}
	@Override
	public LaunchItem getLaunchItem() {
		return null;
	}
	@Override
	public String getTitle(Context context) {
		return "";
	}
	@Override
	public void setPosition(Point position) {
		// Stored as given; getPosition returns null until this has been called.
		this.position = position;
	}
	@Override
	public Point getPosition() {
		return position;
	}
	@Override
	public Point getSize() {
		// getDimension returns pixels as a float and the cast truncates, so 47.9 becomes 47; width
		// and height are equal.
		int size = (int)provider.context.getResources().getDimension(R.dimen.glide_button_size);
		return new Point(size, size);
	}
	@Override
	public int getSpacing() {
		// The button spacing dimension in pixels.
		return (int)provider.context.getResources().getDimension(R.dimen.glide_button_space);
	}
	@Override
	public long getRowId() {
		return 0;
	}
	@Override
	public long getGroupId() {
		return 0;
	}
	@Override
	public void launch(Context context) {}
}
