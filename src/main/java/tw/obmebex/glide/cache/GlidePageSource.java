package tw.obmebex.glide.cache;

import android.content.Context;

import java.util.List;

import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.ScreenConfig;
import tw.obmebex.listing.R;

/**
 * Screen configuration backed by the page repository. Every page call reads the store again, so
 * results follow the latest saved pages.
 */
class GlidePageSource implements ScreenConfig {

	private Context context;
	
	public GlidePageSource(Context context) {
		this.context = context.getApplicationContext();
	}
	
	@Override
	public Page getCurrentPage() {
		PageRepository entryStore = StoreProvider.getInstance(context).getEntryStore();
		
		Page currentPage = null;
		for(ListingItem item : entryStore.getAllPages()) {
			// A hidden page is only held until a visible one is found.
			if(currentPage == null || currentPage.getIndex() < 0) {
				currentPage = item.getPage();
				continue;
			}
			
			int index = item.getPage().getIndex();
			if(index >= 0 && index < currentPage.getIndex()) {
				currentPage = item.getPage();
			}
		}
		return currentPage;
	}

	@Override
	@Deprecated
	public int getTopOffset() {
		return (int) context.getResources().getDimension(R.dimen.glide_offest_top);
	}

	@Override
	@Deprecated
	public boolean isFullscreen() {
		return true;
	}

	@Override
	public int getLineOffset() {
		return (int) context.getResources().getDimension(R.dimen.glide_line_offest);
	}

	@Override
	public int getPageCount() {
		PageRepository entryStore = StoreProvider.getInstance(context).getEntryStore();
		
		List<ListingItem> items = entryStore.getAllPages();
		return items != null ? items.size() : 0;
	}

	@Override
	public Page getPage(int index) {
		Context context = this.context;
		
		int mode = StoreProvider.getInstance(context).getIconStore().getMode();
		// A positive mode caps the index first, e.g. mode 2 turns index 5 into 1. A negative index
		// keeps its sign under % and matches no page, so the call returns null.
		if(mode > 0) {
			index %= mode;
		}
		
		PageRepository entryStore = StoreProvider.getInstance(context).getEntryStore();
		
		List<ListingItem> items = entryStore.getAllPages();
		// Count the visible pages and wrap the index around them.
		int target = 0;
		for(ListingItem item : items) {
			if(item.getPage().getIndex() >= 0) {
				target++;
			}
		}
		// With 3 visible pages, index 4 becomes 1. With none, no page matches and the call returns
		// null.
		if(target > 0) {
			index %= target;
		}
		for(ListingItem item : items) {
			Page page = item.getPage();
			int order = page.getIndex();
			if(order >= 0 && order == index) {
				return page;
			}
		}
		return null;
	}

	@Override
	public Page getPageById(long id) {
		PageRepository entryStore = StoreProvider.getInstance(context).getEntryStore();
		ListingItem item = entryStore.loadPage(id);
		return item == null ? null : item.getPage();
	}

}
