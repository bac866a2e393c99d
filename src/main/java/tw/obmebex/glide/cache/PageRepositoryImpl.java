/*
 * Loads and saves page entries through ListingDatabase. loadPage joins an entry with its line and
 * buttons, fills a default colour and takes button bitmaps from BitmapCache. addPage writes the
 * line, icon and label records, buttons and entry, then reorderPages renumbers every page;
 * removePage deletes and renumbers the same way. Nothing is cached here except the page source, so
 * each read queries the database again.
 */
package tw.obmebex.glide.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import tw.obmebex.glide.shortcut.ImageItem;
import tw.obmebex.glide.shortcut.LaunchItem;
import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.glide.system.model.ScreenConfig;
import tw.obmebex.listing.R;
import tw.obmebex.toolkit.ColorFormatter;

class PageRepositoryImpl implements PageRepository {

	private Context context;
	private ScreenConfig pageSource;
	
	public PageRepositoryImpl(Context context) {
		// Keeps the application context, so the repository holds no reference to a caller's
		// short-lived context.
		this.context = context.getApplicationContext();
	}

	@Override
	public ListingItem loadPage(long id) {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		// Returns null when no entry has this id; otherwise the same entry object comes back
		// carrying its page and buttons.
		ListingEntry entry = glideDatabase.getEntry(id);
		if(entry != null) {
			long lineId = entry.getLineId();
			Page page = glideDatabase.getLine(lineId);
			BitmapCache cache = BitmapCache.getInstance(context);
			
			// An empty colour is replaced by the hex form of the default line colour.
			if("".equals(page.getColor())) {
				page.setColor(ColorFormatter.toHexString(context.getResources().getColor(R.color.glide_line_style_default)));
			}
			
			entry.setPage(page);
			// The page's items are replaced by this list; when getButtonsByLine returns null the
			// page gets an empty list.
			List<PageItem> items = new ArrayList<PageItem>();
			List<GlideButton> buttons = glideDatabase.getButtonsByLine(lineId);
			if(buttons != null) {
				// The dimensions are read once per page, and every button gets the same square
				// size and spacing.
				int iconSize = (int)context.getResources().getDimension(R.dimen.glide_button_size);
				int spacing = (int)context.getResources().getDimension(R.dimen.glide_button_space);
				for(GlideButton button : buttons) {
					ImageItem iconRecord = glideDatabase.getRecord(button.getIconId());
					button.setIconRecord(iconRecord);
					// Bitmaps are cached under the record's id as a string. On a miss the
					// bitmap is loaded once and stored for later calls.
					String key = iconRecord.getId() + "";
					Bitmap bitmap = cache.getBitmap(key);
					if(bitmap == null) {
						bitmap = iconRecord.loadBitmap(context);
						cache.putBitmap(key, bitmap);
					}
					button.setBitmap(bitmap);
					button.setLaunchItem(glideDatabase.getLabelRecord(button.getTextId()));
					button.setButtonSize(new Point(iconSize, iconSize));
					button.setSpacing(spacing);
					items.add(button);
				}
			}
			page.setItems(items);
		}
		return entry;
	}
	
	@Override
	public ScreenConfig getPageSource() {
		if(pageSource == null) {
			pageSource = new GlidePageSource(context);
		}
		return pageSource;
	}
	
	@Override
	public void reorderPages(List<ListingItem> sources) {
		// Example: visible page indexes 5, 2, 9 plus one page at -3 give page indexes 2→0, 5→1,
		// 9→2, the hidden page set to -1, and entry indexes 1 to 4. A page whose index equals one
		// already placed goes after it, so ties keep source order.
		List<ListingItem> temps = new ArrayList<ListingItem>();
		
		// Visible pages are inserted sorted by index; hidden ones are appended afterwards.
		for(int i = 0; i < sources.size(); i++) {
			ListingItem source = sources.get(i);
			int index = source.getPage().getIndex();
			if(index < 0) {
				continue;
			}
			
			if(temps.size() == 0) {
				temps.add(source);
			} else {
				int j = 0;
				for(; j < temps.size(); j++) {
					if(index < temps.get(j).getPage().getIndex()) {
						break; 
					}
				}
				temps.add(j, source);
			}
		}
		int order = 0;
		// Renumbering from 0 closes gaps left by removed or hidden pages.
		for(ListingItem entry : temps) {
			entry.getPage().setIndex(order++);
		}
		for(int i = 0; i < sources.size(); i++) {
			ListingItem source = sources.get(i);
			// Visible pages were just renumbered from 0, so only pages that were negative before
			// still test below zero here.
			int index = source.getPage().getIndex();
			if(index < 0) {
				source.getPage().setIndex(-1);
				temps.add(source);
			}
		}
		// Entry indexes start at 1 and cover hidden pages too, unlike page indexes, which start at
		// 0.
		int index = 1;
		for(ListingItem entry : temps) {
			entry.setIndex(index++);
		}
		
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		// Entries are written first, then their lines, both in the new order.
		glideDatabase.updateEntries(temps);
		
		List<Page> tempLines = new ArrayList<Page>();
		for(ListingItem entry : temps) {
			tempLines.add(entry.getPage());
		}
		glideDatabase.updateLines(tempLines);
	}
	
	@Override
	public void addPage(ListingItem item) {
		// Only a ListingEntry can be stored, because its id is written back after the insert.
		if(!(item instanceof ListingEntry)) {
			throw new IllegalArgumentException();
		}
		
		ListingEntry entry = (ListingEntry) item;
		// An id of 0 marks a new entry, and only new entries meet the limit. For example, with
		// mode 2 and two pages already stored, the call returns without saving anything.
		if(entry.getId() == 0) {
			boolean flag = false; 
			
			Context context = this.context;
			int mode = StoreProvider.getInstance(context).getIconStore().getMode();
			if(mode > 0) {
				List<ListingItem> icons = getAllPages();
				if(icons != null && icons.size() >= mode) {
					flag = true;
				}
			}
			if(flag) {
				return;
			}
		}
		
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		Page page = entry.getPage();
		((LineItem)page).setId(0);
		long lineId = glideDatabase.insertLine(page);
		((LineItem)page).setId(lineId);
		List<PageItem> items = page.getItems();
        // Each page must hold at least one item.
        if(items == null || items.size() == 0) {
        	throw new IllegalArgumentException();
        }
        for (PageItem pageItem : items) {
        	ImageItem iconRecord = pageItem.getIconRecord();
            if(iconRecord == null) {
            	// An item without an icon record must carry a bitmap, which is saved under the
            	// current time in milliseconds and the item's place in the page. Otherwise the call throws.
            	Bitmap bitmap = pageItem.getBitmap();
    			if(bitmap != null) {
    				iconRecord = BitmapCache.getInstance(context).saveBitmap(bitmap, System.currentTimeMillis() + "_" + items.indexOf(pageItem));
    				pageItem.setIconRecord(iconRecord);
    			}
            }
            if(iconRecord == null) {
            	throw new IllegalArgumentException();
            }
            // An id of 0 marks a record not yet stored, so only those are inserted.
            if(iconRecord.getId() == 0L) {
            	long recordId = glideDatabase.insertRecord(iconRecord);
            	((AbstractRecord)iconRecord).setId(recordId);
            }
            LaunchItem launchItem = pageItem.getLaunchItem();
            // A missing launch item is allowed; only a present one with id 0 is inserted.
            if(launchItem != null && launchItem.getId() == 0L) {
            	long recordId = glideDatabase.insertLabelRecord(launchItem);
            	((AbstractLabelRecord)launchItem).setId(recordId);
            }
            ((GlideButton)pageItem).setGroupId(lineId);
		}
		// Each button now points at the new line through its group id, and all buttons are written
		// in one call.
		glideDatabase.updateButtons(items);
		entry.setId(glideDatabase.insertEntry(entry));
		
		// Renumbering right after the insert gives the new page its place among the others.
		reorderPages(getAllPages());
	}
	
	@Override
	public List<ListingItem> getAllPages() {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		
		List<ListingItem> pages = new ArrayList<ListingItem>();
		List<ListingEntry> entries = glideDatabase.getEntries();
		if(entries != null) {
			for(ListingEntry entry : entries) {
				pages.add(loadPage(entry.getId()));
			}
		}
		return pages;
	}

	@Override
	public void removePage(ListingItem entry) {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		glideDatabase.deleteEntry(entry);
		
		reorderPages(getAllPages());
	}

	@Override
	public boolean hasVisiblePages() {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		// Returns on the first line whose index is 0 or more; only lines are read, not buttons.
		for(ListingEntry entry : glideDatabase.getEntries()) {
			if(glideDatabase.getLine(entry.getLineId()).getIndex() >= 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasEdgeRules() {
		ListingDatabase glideDatabase = ListingDatabase.getInstance(context);
		
		boolean found = false;
		List<EdgeRule> rules;
		// True when source 1 or source 2 has at least one item; source 2 is queried only when
		// source 1 has none.
		rules = glideDatabase.getItemsBySource(1);
		found = rules != null && rules.size() > 0;
		
		if(!found) {
			rules = glideDatabase.getItemsBySource(2);
			found = rules != null && rules.size() > 0;
		}
		return found;
	}
	
}
