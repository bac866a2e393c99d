package tw.obmebex.glide.cache;

import tw.obmebex.glide.shortcut.LaunchItem;

/**
 * The four strings map in order to columns "gtw", "gtx", "gty" and "gtz" of "sdt".
 */
abstract public class AbstractLabelRecord implements LaunchItem {

    private long id;

    private String title;
    private String subtitle;
    private String description;
    private String footer;

    public AbstractLabelRecord(String title, String subtitle, String description, String footer) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.footer = footer;
    }

    @Override
    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    @Override
    public String getType() {
        return title;
    }

    @Override
    public String getPath() {
        return subtitle;
    }

    @Override
    public String getExtra1() {
        return description;
    }

    @Override
    public String getExtra2() {
        return footer;
    }

}
