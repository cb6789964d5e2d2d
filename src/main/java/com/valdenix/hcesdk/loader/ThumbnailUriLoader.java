/*
 * Mirrors the image thumbnail loader for media store video URIs. It answers only when the size
 * fits a thumbnail and no specific frame is asked for, and then supplies a ThumbFetcher built for
 * videos, keyed by the URI. Every other request returns null, so Glide can pass it to another
 * loader.
 */
package com.valdenix.hcesdk.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class ThumbnailUriLoader implements ModelLoader {

    private final Context appContext;

    public ThumbnailUriLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static class Factory implements ModelLoaderFactory {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new ThumbnailUriLoader(context);
        }

        @Override
        public void teardown() {}
    }

    // True only when the requested frame is -1.
    private boolean isFrameUnset(Options options) {
        // When the key is unset, Options.get falls back to the option's default, so a request that
        // never names a frame still reaches the -1 test.
        Long frame = options.get(VideoDecoder.TARGET_FRAME);
        return frame != null && frame == -1L;
    }

    @Override
    public boolean handles(Object uri) {
        return handles((Uri) uri);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object uri, int width, int height,
                                                             Options options) {
        return buildLoadData((Uri) uri, width, height, options);
    }

    public ModelLoader.LoadData buildLoadData(
            Uri uri, int width, int height, Options options) {
        // Only thumbnail-sized requests for frame -1 are served here.
        if (MediaStoreUtil.isThumbnailSize(width, height) && isFrameUnset(options)) {
            return new ModelLoader.LoadData(new ObjectKey(uri),
                    ThumbFetcher.buildVideoFetcher(appContext, uri));
        }
        return null;
    }

    public boolean handles(Uri model) {
        // Only video URIs are accepted here; image URIs return false.
        return MediaStoreUtil.isMediaStoreVideoUri(model);
    }
}
