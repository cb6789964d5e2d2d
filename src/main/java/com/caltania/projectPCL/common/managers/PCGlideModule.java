/*
 * Configures Glide's caches for the whole app. The memory cache and bitmap pool are sized at 1.2
 * times the defaults that MemorySizeCalculator derives for the device. The disk cache sits in the
 * app's internal cache directory with a 100 MB limit.
 */
package com.caltania.projectPCL.common.managers;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

public class PCGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        //Default memory cache and bitmap pool sizes from the memory size calculator
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        //Apply multiplier
        defaultMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        defaultBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        //Apply it to Glide
        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(defaultBitmapPoolSize));
        // 100 * 1024 * 1024 is 104,857,600 bytes, which still fits in an int before being passed
        // on.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024));                //100MB
    }
}
