/*
 * Holds one listing entry's id, order, line id, raw label and attached page.
 * ListingDatabase.getEntry fills it from a row, and insertEntry reads the page id and raw label
 * back.
 */
package tw.obmebex.glide.cache;

import tw.obmebex.glide.system.model.Page;

public class ListingEntry implements ListingItem {

    private long id;

    private int order;
    private long lineId;
    private String rawLabel;

    private Page page;

    public ListingEntry() {
        rawLabel = "";
    }

    String getRawLabel() {
        return rawLabel;
    }

    @Override
    public void setIndex(int order) {
        this.order = order;
    }

    void setId(long id) {
        this.id = id;
    }

    @Override
    public void setTitle(String label) {
        this.rawLabel = label;
    }

    @Override
    public void setPage(Page page) {
        this.page = page;
    }

    long getLineId() {
        return lineId;
    }

    void setLineId(long lineId) {
        this.lineId = lineId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public Page getPage() {
        return page;
    }

    @Override
    public int getIndex() {
        return order;
    }

    @Override
    public String getTitle() {
        // Falls back to the order number as text: with index 3 and a null or empty label, the
        // title is "3". getRawLabel returns the label unchanged.
        return rawLabel == null || "".equals(rawLabel) ? "" + getIndex() : rawLabel;
    }

}
