/*
 * Drag state for one page: whether the drag has started, the list bounds, the axis and reversal,
 * and the current scroll speed. Scroll changes go to the owner's overlay.
 */
package tw.obmebex.glide.system.overlay;

import android.graphics.Rect;

import tw.obmebex.glide.system.model.Page;

class PageState {
	public Page page;
	public boolean moved;
	public Rect bounds;
	public Integer direction;
	public Boolean reversed;
	final GestureHandler owner;
	public int scrollDirection;

	PageState(GestureHandler owner) {
		this.owner = owner;
		scrollDirection = 0;
	}

	public Page getPage() {
		return this.page;
	}

	public void setScrollDirection(int direction) {
		// Zero always sends scroll(0). A new value with the same sign as the stored one, such as 1
		// then 2, updates only the field without calling scroll. A sign change, or a start from 0,
		// calls overlay.scroll with the new value.
		if (direction == 0) {
			this.scrollDirection = direction;
			owner.overlay.scroll(0);
		} else if (this.scrollDirection != direction) {
			if (this.scrollDirection * direction > 0) {
				this.scrollDirection = direction;
			} else {
				owner.overlay.scroll(this.scrollDirection = direction);
			}
		}
	}

	public void setPage(Page page) {
		// Clearing the fields makes the next move repeat the slop check and fetch fresh bounds for
		// the new page.
		this.page = page;
		this.moved = false;
		this.bounds = null;
		this.direction = null;
		this.reversed = null;
		setScrollDirection(0);
	}
}
