package tw.obmebex.glide.system.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import tw.obmebex.glide.shortcut.ImageItem;
import tw.obmebex.glide.shortcut.LaunchItem;

public interface PageItem
{
	public int getSpacing();
	public void launch(Context context);
	public String getTitle(Context context);
	/**
	 * Treated as the item's center. A null position makes findItemAt skip the item.
	 */
	public Point getPosition();
	public void setPosition(Point p);
	public Point getSize();
	public void setBitmap(Bitmap bmp);
	public Bitmap getBitmap();
	public LaunchItem getLaunchItem();
	public void setLaunchItem(LaunchItem item);
	public ImageItem getIconRecord();
	public void setIconRecord(ImageItem record);
	public long getRowId();
	/**
	 * A target id of zero or less makes GestureHandler run release handling. An id above zero lets
	 * ItemSelection look up a page.
	 */
	public long getTargetId();
	public void setTargetId(long id);
	public long getGroupId();
}
