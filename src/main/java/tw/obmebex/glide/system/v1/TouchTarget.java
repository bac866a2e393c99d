/*
 * Holds a page item and a page cursor, exposed only through getters.
 */
package tw.obmebex.glide.system.v1;

import tw.obmebex.glide.system.model.PageItem;

class TouchTarget {
    private PageItem item;
    private PageCursor page;

    public PageItem getItem() {
        return item;
    }

    public PageCursor getPage() {
        return page;
    }
}
