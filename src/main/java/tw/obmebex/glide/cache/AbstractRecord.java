package tw.obmebex.glide.cache;

import tw.obmebex.glide.shortcut.ImageItem;

/**
 * The four strings map in order to columns "btw", "btx", "bty" and "btz" of "rty".
 */
abstract public class AbstractRecord implements ImageItem {

    private long id;

    private String title;
    private String subtitle;
    private String description;
    private String footer;

    public AbstractRecord(String title, String subtitle, String description, String footer) {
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
