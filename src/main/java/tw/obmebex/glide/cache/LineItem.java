package tw.obmebex.glide.cache;

import android.content.Context;

import java.util.List;

import tw.obmebex.glide.system.model.Page;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.listing.R;
import tw.obmebex.toolkit.ColorFormatter;

/**
 * getIndex returns the value set by setDirection; insertLine and updateLines store it in the "icd"
 * column.
 */
public class LineItem implements Page {

    private long id;

    private String name;
    private int type;
    private List<PageItem> buttons;

    @Deprecated
    private LineItem(int type) {
        setDirection(type);
    }

    /**
     * Starts with direction 0 and uses the default colour's hex string as the title. getLine
     * overwrites both from the row.
     */
    public static LineItem createDefault(Context context) {
        LineItem line = new LineItem(0);
        String rawColor = ColorFormatter.toHexString(context.getResources().getColor(R.color.glide_line_style_default));
        line.setTitle(rawColor);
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
    public void setDirection(int type) {
        this.type = type;
    }

    @Override
    public void setTitle(String name) {
        this.name = name;
    }

    @Override
    public void setItems(List<PageItem> buttons) {
        this.buttons = buttons;
    }

    @Override
    public int getIndex() {
        return type;
    }

    @Override
    public List<PageItem> getItems() {
        return buttons;
    }

    @Override
    public String getTitle() {
        return name;
    }

}
