/*
 * Tracks a page and a position within it, starting at 0. Setting a page always rewinds the
 * position to 0, and incrementIndex advances it by one and returns the new value.
 */
package tw.obmebex.glide.system.v1;

import tw.obmebex.glide.system.model.Page;

class PageCursor {
    private int index;
    private Page page;
    final TouchController owner;

    PageCursor(TouchController owner) {
        this.owner = owner;
        this.index = 0;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
        this.index = 0;
    }

    public int getIndex() {
        return index;
    }

    public int incrementIndex() {
        index++;
        return index;
    }
}
