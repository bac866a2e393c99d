package tw.obmebex.glide.system.model;

import java.util.List;

public interface Page
{
	public void setTitle(String t);
	/**
	 * startTouch requests index + 1 for a repeat touch on the same state.
	 */
	public int getIndex();
	public long getPageId();
	public String getTitle();
	public void setItems(List<PageItem> list);
	public List<PageItem> getItems();
	public void setDirection(int d);
}
