/*
 * Holds a launch record's row id and four string fields for the LaunchItem getters;
 * ListingDatabase.getLabelRecord fills them from a row and sets the id.
 */
package tw.obmebex.glide.cache;

import tw.obmebex.glide.shortcut.LaunchItem;

abstract public class AbstractLabelRecord implements LaunchItem {

    private long id;

    private String type;
    private String path;
    private String extra1;
    private String extra2;

    public AbstractLabelRecord(String type, String path, String extra1, String extra2) {
        this.type = type;
        this.path = path;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * Until this is called the id is 0, which insertLabelRecord treats as a new row that SQLite
     * gives an id.
     */
    void setId(long id) {
        this.id = id;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getExtra1() {
        return extra1;
    }

    @Override
    public String getExtra2() {
        return extra2;
    }

}
