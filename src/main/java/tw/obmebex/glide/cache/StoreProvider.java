/*
 * Provides one process-wide provider that creates each store lazily on first request and then
 * keeps returning that same instance. All stores are built on the application context of the first
 * caller.
 */
package tw.obmebex.glide.cache;

import android.content.Context;

public class StoreProvider {

    private static StoreProvider instance;

    private Context appContext;

    private PageRepository entryStore;
    private GroupStore listStore;
    private Settings iconStore;

    private StoreProvider(Context context) {
        appContext = context.getApplicationContext();
    }

    public static StoreProvider getInstance(Context context) {
        if (instance == null) {
            instance = new StoreProvider(context);
        }
        return instance;
    }

    public PageRepository getEntryStore() {
        // The store is created once, and later calls with any context return the same object.
        if (entryStore == null) {
            entryStore = new PageRepositoryImpl(appContext);
        }
        return entryStore;
    }

    public Settings getIconStore() {
        if (iconStore == null) {
            iconStore = new SettingsStore(appContext);
        }
        return iconStore;
    }

    public GroupStore getListStore() {
        if (listStore == null) {
            listStore = new DatabaseStore(appContext);
        }
        return listStore;
    }

}
