package tw.obmebex.glide.system.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import tw.obmebex.glide.shortcut.ImageItem;
import tw.obmebex.glide.shortcut.LaunchItem;

public interface PageItem
{
	public int getType();
	public void initialize(Context context);
	public String getTitle(Context context);
	/**
	 * Treated as the item's center. A null position makes findItemAt skip the item.
	 */
	public Point getPosition();
	public void setPosition(Point p);
	public Point getSize();
	public void setBitmap(Bitmap bmp);
	public Bitmap getBitmap();
	public LaunchItem getGestureInfo();
	public void setGestureInfo(LaunchItem gi);
	public ImageItem getLayoutInfo();
	public void setLayoutInfo(ImageItem li);
	public long getStartTime();
	/**
	 * An id of zero or less makes GestureHandler run release handling. An id above zero lets
	 * ItemSelection look up a page.
	 */
	public long getId();
	public void setId(long id);
	public long getEndTime();
}
