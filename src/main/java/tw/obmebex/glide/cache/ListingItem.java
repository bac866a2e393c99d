/*
 * An entry with an id, its own index, a title and the Page it holds.
 */
package tw.obmebex.glide.cache;

import tw.obmebex.glide.system.model.Page;

public interface ListingItem {

	long getId();
	void setIndex(int index);
	int getIndex();
	void setTitle(String title);
	String getTitle();
	void setPage(Page page);
	Page getPage();
	
}
