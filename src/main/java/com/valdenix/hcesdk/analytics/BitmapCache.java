/*
 * Holds Volley's decoded images in memory, keyed by URL and counted in kilobytes.
 */
package com.valdenix.hcesdk.analytics;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/** In-memory bitmap cache of Volley's ImageLoader: an eighth of the heap, sized in kilobytes. */
public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapCache() {
        // For example, a 256 MiB heap gives 262144 KB / 8 = 32768 KB of cache.
        this((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    public BitmapCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Integer division counts a bitmap under 1 KB as 0, so very small images add nothing
        // toward the limit.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
