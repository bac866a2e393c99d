/*
 * Loads, lists, adds, removes and reorders page entries, and reports whether visible pages or edge
 * rules exist.
 */
package tw.obmebex.glide.cache;

import java.util.List;

import tw.obmebex.glide.system.model.ScreenConfig;

public interface PageRepository {

	ListingItem loadPage(long id);
	
	ScreenConfig getPageSource();
	void reorderPages(List<ListingItem> entries);
	
	void addPage(ListingItem entry);
	List<ListingItem> getAllPages();
	void removePage(ListingItem entry);
	
	boolean hasVisiblePages();
	boolean hasEdgeRules();
	
}
