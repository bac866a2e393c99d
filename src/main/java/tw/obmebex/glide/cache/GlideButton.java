/*
 * Models one button on a line: its saved row id, its line (group), an optional target page id, its
 * icon and label records, and its on-screen size, spacing and position. createDefault takes the
 * size and spacing from dimension resources, and copyFrom builds on it. The title comes from the
 * target page when the target id is positive, and from the label record otherwise; launching runs
 * the label record's task. ListingDatabase.getButtonsByLine fills only the ids, and updateButtons
 * saves the ids taken from the records.
 */
package tw.obmebex.glide.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import tw.obmebex.glide.shortcut.ImageItem;
import tw.obmebex.glide.shortcut.LaunchItem;
import tw.obmebex.glide.system.model.PageItem;
import tw.obmebex.listing.R;

/**
 * A button has two ids: the row id used when saving, and the target id it points at.
 */
public class GlideButton implements PageItem {

    private long rowId;

    private long groupId;
    private long targetId;

    private Point buttonSize;
    private Point position;
    private Bitmap image;
    private ImageItem iconRecord;
    private LaunchItem labelRecord;
    private int spacing;

    private long iconId;
    private long textId;

    public static GlideButton createDefault(Context context) {
        GlideButton button = new GlideButton();
        // getDimension returns pixels as a float and the cast truncates. The same value is used
        // for width and height, so the button is square.
        int buttonSize = (int) context.getResources().getDimension(R.dimen.glide_button_size);
        int spacing = (int) context.getResources().getDimension(R.dimen.glide_button_space);
        button.setButtonSize(new Point(buttonSize, buttonSize));
        button.setSpacing(spacing);
        return button;
    }

    /**
     * The row id is not copied and stays 0, so updateButtons writes the copy as a new row. Size
     * and spacing come from the defaults, and position is not carried over.
     */
    public static GlideButton copyFrom(Context context, PageItem pastButton) {
        GlideButton button = createDefault(context);
        button.setTargetId(pastButton.getTargetId());
        button.setBitmap(pastButton.getBitmap());
        button.setIconRecord(pastButton.getIconRecord());
        // The copy stays in the same line.
        button.setGroupId(pastButton.getGroupId());
        button.setLaunchItem(pastButton.getLaunchItem());
        return button;
    }

    long getIconId() {
        return iconId;
    }

    void setIconId(long iconId) {
        this.iconId = iconId;
    }

    long getTextId() {
        return textId;
    }

    void setTextId(long textId) {
        this.textId = textId;
    }

    public void setButtonSize(Point buttonSize) {
        this.buttonSize = buttonSize;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.image = bitmap;
    }

    @Override
    public void setIconRecord(ImageItem record) {
        this.iconRecord = record;
        // iconId mirrors the icon record's id and becomes 0 when the record is null.
        this.iconId = record != null ? record.getId() : 0;
    }

    @Override
    public void setLaunchItem(LaunchItem labelRecord) {
        // textId always follows the label record's id, and becomes 0 when it is null.
        this.labelRecord = labelRecord;
        this.textId = labelRecord != null ? labelRecord.getId() : 0;
    }

    @Override
    public void launch(Context context) {
        // Without a label record, launching does nothing.
        if (labelRecord != null) {
            labelRecord.createTask(context).run();
        }
    }

    @Override
    public void setPosition(Point position) {
        this.position = position;
    }

    /**
     * Stays 0 unless getButtonsByLine set it. updateButtons replaces the row when the id is
     * positive and inserts a new row otherwise.
     */
    @Override
    public long getRowId() {
        return rowId;
    }

    // For inner use only.
    void setRowId(long rowId) {
        this.rowId = rowId;
    }

    @Override
    public String getTitle(Context context) {
        String title = "";
        // A positive target id means the button points at a page: that page is loaded through the
        // entry store, and its title is formatted into a string resource. An unknown id leaves the
        // title empty. Otherwise the label record's label is used, or an empty string when there
        // is no label record.
        long id = getTargetId();
        if (id > 0) {
            PageRepository entryStore = StoreProvider.getInstance(context).getEntryStore();
            ListingItem entry = entryStore.loadPage(id);
            if (entry != null) {
                title = context.getString(R.string.glide_button_begin_new_line, entry.getTitle());
            }
        } else {
            LaunchItem launchItem = getLaunchItem();
            if (launchItem != null) {
                title = launchItem.getLabel(context);
            }
        }
        return title;
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public long getTargetId() {
        return targetId;
    }

    @Override
    public void setTargetId(long id) {
        this.targetId = id;
    }

    @Override
    public ImageItem getIconRecord() {
        return iconRecord;
    }

    @Override
    public LaunchItem getLaunchItem() {
        return labelRecord;
    }

    @Override
    public Bitmap getBitmap() {
        return image;
    }

    /**
     * Null for buttons built by getButtonsByLine, which sets no size; createDefault and copyFrom
     * set a square size.
     */
    @Override
    public Point getSize() {
        return buttonSize;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public int getSpacing() {
        return spacing;
    }

    @Override
    public Point getPosition() {
        // Null until setPosition is called.
        return position;
    }

}
