/*
 * Turns GlideUrl models into load data backed by HttpUrlFetcher. It first swaps each URL for an
 * equal one already held in a shared ModelCache, so repeat requests reuse one object. The factory
 * owns that cache and hands it to every loader it builds, and the fetch timeout is read from the
 * Options on each request.
 */
package com.valdenix.hcesdk.loader;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class CachingUrlLoader implements ModelLoader {
    /**
     * An integer option holding the timeout that is handed to each {@link HttpUrlFetcher}.
     */
    public static final Option TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    private final ModelCache cache;
    /**
     * Factory whose loaders all share one {@link ModelCache}.
     */
    public static class Factory implements ModelLoaderFactory {
        /**
         * Capacity 500, shared by all loaders this factory builds; teardown leaves it untouched.
         */
        private final ModelCache cache = new ModelCache(500L);

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new CachingUrlLoader(cache);
        }

        @Override
        public void teardown() {}
    }

    public CachingUrlLoader(ModelCache cache) {
        this.cache = cache;
    }

    @Override
    public boolean handles(Object url) {
        // The cast throws ClassCastException for any model that is not a GlideUrl.
        return handles((GlideUrl) url);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object url, int width, int height, Options options) {
        return buildLoadData((GlideUrl) url, width, height, options);
    }

    public boolean handles(GlideUrl uri) {
        return true;
    }

    public ModelLoader.LoadData buildLoadData(GlideUrl model, int width, int height, Options options) {
        // Reuse an equal model from the cache, or remember this one for later requests.
        GlideUrl url = model;
        // A null cache, which the public constructor allows, skips reuse, and the given model is
        // fetched directly.
        if (cache != null) {
            // Width and height are fixed at 0, so one URL maps to one cache entry whatever size is
            // requested.
            url = (GlideUrl) cache.get(model, 0, 0);
            if (url == null) {
                cache.put(model, 0, 0, model);
                url = model;
            }
        }
        // If the options never set TIMEOUT, Glide returns its default of 2500.
        int timeout = (Integer) options.get(TIMEOUT);
        return new ModelLoader.LoadData(url, new HttpUrlFetcher(url, timeout));
    }
}
