/*
 * One page of items, with an index that GestureHandler adds one to when it moves to the next page.
 */
package tw.obmebex.glide.system.model;

import java.util.List;

public interface Page
{
	public void setColor(String color);
	public int getIndex();
	public long getPageId();
	public String getColor();
	public void setItems(List<PageItem> list);
	public List<PageItem> getItems();
	public void setIndex(int index);
}
