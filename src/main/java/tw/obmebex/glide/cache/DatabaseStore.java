package tw.obmebex.glide.cache;

import android.content.Context;

import java.util.List;

/**
 * Source 1 backs the portrait rules and source 2 the landscape rules. Each setter replaces the whole
 * set for its source.
 */
class DatabaseStore implements GroupStore {

    private Context appContext;

    public DatabaseStore(Context context) {
        // The context is kept as given; ListingDatabase keeps only the application context itself.
        appContext = context;
    }

    @Override
    public List<EdgeRule> getPortraitRules() {
        return ListingDatabase.getInstance(appContext).getItemsBySource(1);
    }

    @Override
    public void setPortraitRules(List<EdgeRule> rules) {
        ListingDatabase db = ListingDatabase.getInstance(appContext);
        db.replaceSourceOneItems(rules);
    }

    @Override
    public List<EdgeRule> getLandscapeRules() {
        return ListingDatabase.getInstance(appContext).getItemsBySource(2);
    }

    @Override
    public void setLandscapeRules(List<EdgeRule> rules) {
        ListingDatabase db = ListingDatabase.getInstance(appContext);
        db.replaceSourceTwoItems(rules);
    }
}
