/*
 * LruCache that weighs each bitmap by its byte count in whole KB, so the max size is a KB budget;
 * a 40000-byte bitmap counts as 39.
 */
package tw.obmebex.glide.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final BitmapCache owner;

    BitmapLruCache(BitmapCache cache, int maxSize) {
        super(maxSize);
        this.owner = cache;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeInKb(key, value);
    }

    protected int sizeInKb(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }

}
