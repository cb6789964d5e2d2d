/*
 * Adapts java.net.URL models to the GlideUrl pipeline. The factory asks the registry for whatever
 * loader turns GlideUrl into InputStream, and each request wraps the URL in a new GlideUrl and
 * passes it, with size and options unchanged, to that delegate.
 */
package com.valdenix.hcesdk.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

public class UrlLoader implements ModelLoader {
    private final ModelLoader loader;

    public UrlLoader(ModelLoader loader) {
        this.loader = loader;
    }

    public static class Factory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // Built once per loader, so all of that loader's requests share this delegate.
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {}
    }

    @Override
    public boolean handles(Object url) {
        // The cast throws ClassCastException for any model that is not a URL.
        return handles((URL) url);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height,
                                                             Options options) {
        return buildLoadData((URL) model, width, height, options);
    }

    public ModelLoader.LoadData buildLoadData(
            URL model, int width, int height, Options options) {
        return loader.buildLoadData(new GlideUrl(model), width, height,
                options);
    }

    public boolean handles(URL model) {
        // Accepts every URL; whether it can actually be fetched is left to the delegate.
        return true;
    }
}
