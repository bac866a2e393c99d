/*
 * Holds an item pressed in the overlay. When the item's target id is above zero and config finds
 * that page, it also holds a fresh PageState for it; otherwise the page state is null.
 */
package tw.obmebex.glide.system.overlay;

import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;

class ItemSelection {
	final GestureHandler owner;
	private PageItem item;
	private PageState pageState;

	ItemSelection(GestureHandler owner) {
		this.owner = owner;
	}

	public PageState getPageState() {
		return pageState;
	}

	public void setItem(PageItem item) {
		this.item = item;
		this.pageState = null;
		if (item != null) {
			long id = item.getTargetId();
			if (id > 0) {
				Page page = owner.config.getPageById(id);
				if (page != null) {
					pageState = new PageState(owner);
					pageState.setPage(page);
				}
			}
		}
	}
}
