package tw.obmebex.glide;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new application, but static singletons keep the one they were
 * first built with; a test that needs the new one drops them here first.
 */
public final class SingletonReset {

    public static void reset(String... classNames) {
        try {
            for (String name : classNames) {
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The stores, their database and the bitmap cache. */
    public static void resetStores() {
        reset("tw.obmebex.glide.cache.StoreProvider", "tw.obmebex.glide.cache.ListingDatabase",
                "tw.obmebex.glide.cache.BitmapCache");
    }

}
