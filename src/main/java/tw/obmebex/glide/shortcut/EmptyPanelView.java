package tw.obmebex.glide.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.listing.R;

/**
 * Placeholder item: every setter except setPosition is ignored, and the id and times are always 0.
 */
class EmptyPanelView implements PageItem {
	private Point size;
	final ShortcutProvider provider;
	EmptyPanelView(ShortcutProvider provider) {
		this.provider = provider;
	}
	@Override
	public void setId(long id) {}
	@Override
	public long getId() {
		return 0;
	}
	@Override
	public void setLayoutInfo(ImageItem attached) {}
	@Override
	public ImageItem getLayoutInfo() {
		return null;
	}
	@Override
	public void setBitmap(Bitmap bitmap) {}
	@Override
	public Bitmap getBitmap() {
		// Each call allocates a new 10 by 10 opaque black bitmap.
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawARGB(255, 0, 0, 0);
		return bitmap;
	}
	@Override
	public void setGestureInfo(LaunchItem task) {}
	@Override
	public LaunchItem getGestureInfo() {
		return null;
	}
	@Override
	public String getTitle(Context context) {
		return "";
	}
	@Override
	public void setPosition(Point position) {
		// The field named size holds the position.
		size = position;
	}
	@Override
	public Point getPosition() {
		return size;
	}
	@Override
	public Point getSize() {
		// Square size in pixels from the button size dimension, truncated to int.
		int bouble = (int)provider.context.getResources().getDimension(R.dimen.glide_button_size);
		return new Point(bouble, bouble);
	}
	@Override
	public int getType() {
		// Returns the button spacing dimension in pixels, not a type code.
		return (int)provider.context.getResources().getDimension(R.dimen.glide_button_space);
	}
	@Override
	public long getStartTime() {
		return 0;
	}
	@Override
	public long getEndTime() {
		return 0;
	}
	@Override
	public void initialize(Context context) {}
}
