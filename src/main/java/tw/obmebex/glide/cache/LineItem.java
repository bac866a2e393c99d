package tw.obmebex.glide.cache;

import android.content.Context;

import java.util.List;

import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.listing.R;
import tw.obmebex.toolkit.ColorFormatter;

/**
 * getIndex returns the value set by setIndex; insertLine and updateLines store it in the "icd"
 * column.
 */
public class LineItem implements Page {

    private long id;

    private String color;
    private int index;
    private List<PageItem> buttons;

    @Deprecated
    private LineItem(int index) {
        setIndex(index);
    }

    /**
     * Starts with index 0 and the default colour's hex string. getLine overwrites both from the
     * row.
     */
    public static LineItem createDefault(Context context) {
        LineItem line = new LineItem(0);
        String rawColor = ColorFormatter.toHexString(context.getResources().getColor(R.color.glide_line_style_default));
        line.setColor(rawColor);
        return line;
    }

    @Override
    public long getPageId() {
        return id;
    }

    void setId(long pageId) {
        this.id = pageId;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public void setItems(List<PageItem> buttons) {
        this.buttons = buttons;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public List<PageItem> getItems() {
        return buttons;
    }

    @Override
    public String getColor() {
        return color;
    }

}
