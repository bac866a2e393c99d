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
	public int offset;

	PageState(GestureHandler owner) {
		this.owner = owner;
		offset = 0;
	}

	public Page getPage() {
		return this.page;
	}

	/**
	 * Zero is always stored and shown. A change that keeps the same sign is stored silently, for
	 * example 1 to 2. A sign change or a move from 0 is passed to the overlay, for example 1 to
	 * -1.
	 */
	public void setOffset(int offset) {
		if (offset == 0) {
			this.offset = offset;
			owner.overlay.scroll(0);
		} else if (this.offset != offset) {
			if (this.offset * offset > 0) {
				this.offset = offset;
			} else {
				owner.overlay.scroll(this.offset = offset);
			}
		}
	}

	/**
	 * A new page clears all per-drag state so the next move re-detects direction.
	 */
	public void setPage(Page page) {
		this.page = page;
		this.moved = false;
		this.bounds = null;
		this.direction = null;
		this.reversed = null;
		setOffset(0);
	}
}
