/*
 * Keeps Bitmaps keyed by String, giving its superclass a budget in kilobytes and measuring each
 * bitmap in kilobytes as well.
 */
package app.analytics;

import android.graphics.Bitmap;

import q.e_2;

public class BitmapMemoryCache extends e_2<String, Bitmap> implements s1.i_2.a_2 {

    public BitmapMemoryCache() {
        this(defaultCacheSize());
    }

    // an eighth of the maximum heap, in kilobytes
    public static int defaultCacheSize() {
        final int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return maxKb / 8;
    }

    public BitmapMemoryCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override
    protected int g(String key, Bitmap bitmap) {
        // Example: 4320 row bytes times 1920 rows gives 8100 KB; integer division rounds down.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }

}
