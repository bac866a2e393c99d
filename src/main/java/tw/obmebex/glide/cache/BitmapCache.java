/*
 * Keeps decoded bitmaps in one process-wide in-memory LRU cache sized to an eighth of the heap
 * limit. It also writes bitmaps as PNG files into a subdirectory of the app's external files
 * directory and returns an image item that points at the written file.
 */
package tw.obmebex.glide.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

import tw.obmebex.glide.shortcut.ImageItem;
import tw.obmebex.glide.shortcut.UsdImageItem;
import tw.obmebex.toolkit.image.BitmapLoader;

public class BitmapCache {

    private static BitmapCache instance;

    private Context appContext;
    private LruCache<String, Bitmap> memory;

    private BitmapCache(Context context) {
        appContext = context.getApplicationContext();

        // The heap limit is taken in KB because BitmapLruCache measures entries in KB. For
        // example, a 256 MB limit gives 262144 KB and so a 32768 KB cache.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        memory = new BitmapLruCache(this, maxKb / 8);
    }

    /**
     * The first caller's context decides the instance, and only its application context is kept.
     */
    public static BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context);
        }
        return instance;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (bitmap != null) {
            memory.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(String key) {
        return memory.get(key);
    }

    public ImageItem saveBitmap(Bitmap bitmap, String filename) {
        File cacheDir = getCacheDirectory();
        File target = new File(cacheDir, filename);
        String targetPath = target.getPath();
        BitmapLoader.save(bitmap, targetPath, Bitmap.CompressFormat.PNG);
        return new UsdImageItem(targetPath);
    }

    private File getCacheDirectory() {
        File root = appContext.getExternalFilesDir(null);
        File directory = new File(root, "icg");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

}
