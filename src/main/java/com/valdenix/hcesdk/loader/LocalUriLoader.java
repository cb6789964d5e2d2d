/*
 * Serves media store image URIs at thumbnail sizes by handing Glide a ThumbFetcher built for
 * images, keyed on the URI itself. A larger request gets null load data, which leaves it to other
 * registered loaders.
 */
package com.valdenix.hcesdk.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class LocalUriLoader  implements ModelLoader {

    private final Context appContext;

    public LocalUriLoader(Context context) {
        // The application context is kept rather than the given one, so the loader does not hold
        // on to a shorter-lived context.
        this.appContext = context.getApplicationContext();
    }

    public static class Factory implements ModelLoaderFactory {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new LocalUriLoader(context);
        }

        @Override
        public void teardown() {}
    }

    @Override
    public boolean handles(Object uri) {
        // The cast throws ClassCastException for any model that is not a Uri.
        return handles((Uri) uri);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object uri, int width, int height,
                                                             Options options) {
        return buildLoadData((Uri) uri, width, height, options);
    }

    public ModelLoader.LoadData buildLoadData(
            Uri uri, int width, int height, Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // The source key is built from the URI alone, so width and height do not enter it.
            return new ModelLoader.LoadData(new ObjectKey(uri),
                    ThumbFetcher.buildImageFetcher(appContext, uri));
        }
        // Null tells Glide this loader cannot serve the request at this size.
        return null;
    }

    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreImageUri(model);
    }
}
