/*
 * Loads a bitmap by url from the memory cache, then, when disk caching is asked for, from a file
 * in the app's cache folder, and only after that through a bitmap request on NoHttp's queue. A
 * memory or disk hit calls the listener before loadImage returns. A network load is stored in
 * memory, written to disk as PNG when disk caching is on, and reported through the queue's
 * callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads images by url through NoHttp's queue, kept by cache key in memory and, when asked, on
 * disk in the app's cache folder.
 */
public class ImageLoader {
    /**
     * Created on the first getInstance call; the method is synchronized so two threads get the
     * same loader.
     */
    public static ImageLoader instance;
    /**
     * Android's LruCache counts entries by default, so this keeps the 32 most recently used
     * bitmaps.
     */
    public final LruCache<String, Bitmap> memory = new LruCache<>(32);

    public interface ImageLoadListener {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFailed(String url);
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * The url itself serves as the cache key.
     */
    public void loadImage(String url, ImageLoadListener listener, boolean diskCache, Object tag, int timeout) {
        loadImage(url, listener, url, diskCache, tag, timeout);
    }

    public void loadImage(String url, ImageLoadListener listener, String cacheKey, boolean diskCache, Object tag,
                          int timeout) {
        Bitmap bitmap = memory.get(cacheKey);
        // The file is named by the key's hash in hex, so a hashCode of 255 gives "ff"; two keys
        // with the same hash share one file.
        File file = new File(new File(NoHttp.getContext().getCacheDir(), "images"), Integer.toHexString(cacheKey.hashCode()));
        // A file that fails to decode yields null and falls through to the network.
        if (bitmap == null && diskCache && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        if (bitmap != null) {
            // Copies a disk hit into memory, or refreshes a memory hit's place in the LRU order.
            memory.put(cacheKey, bitmap);
            listener.onLoadSuccess(url, bitmap);
            return;
        }
        PagingRequest<Bitmap> request = NoHttp.createBitmapRequest(url);
        request.setConnectTimeout(timeout);
        request.setReadTimeout(timeout);
        NoHttp.getRequestQueue().add(tag, request, new ResponseCallback<Bitmap>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<Bitmap> response) {
                memory.put(cacheKey, response.get());
                if (diskCache) {
                    // Creates the images folder on the first write.
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // PNG is lossless, so the quality of 100 has no effect.
                        response.get().compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        // A failed write is only logged; the listener still gets the bitmap.
                        AppLogger.error(e);
                    }
                }
                listener.onLoadSuccess(url, response.get());
            }

            @Override
            public void onFailed(int what, Response<Bitmap> response) {
                listener.onLoadFailed(url);
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
