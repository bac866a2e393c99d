package tw.obmebex.glide.cache;

import android.content.Context;

import java.util.List;

/**
 * Source 1 backs the primary list and source 2 the secondary list. Each setter replaces the whole
 * set for its source.
 */
class DatabaseStore implements GroupStore {

    private Context appContext;

    public DatabaseStore(Context context) {
        // The context is kept as given; ListingDatabase keeps only the application context itself.
        appContext = context;
    }

    @Override
    public List<EdgeRule> getPrimaryList() {
        ListingDatabase db = ListingDatabase.getInstance(appContext);
        List<EdgeRule> sourceOneItems = db.getItemsBySource(1);
        return sourceOneItems;
    }

    @Override
    public void setPrimaryList(List<EdgeRule> buttons) {
        ListingDatabase db = ListingDatabase.getInstance(appContext);
        db.replaceSourceOneItems(buttons);
    }

    @Override
    public List<EdgeRule> getSecondaryList() {
        ListingDatabase db = ListingDatabase.getInstance(appContext);
        List<EdgeRule> sourceTwoItems = db.getItemsBySource(2);
        return sourceTwoItems;
    }

    @Override
    public void setSecondaryList(List<EdgeRule> buttons) {
        ListingDatabase db = ListingDatabase.getInstance(appContext);
        db.replaceSourceTwoItems(buttons);
    }
}
