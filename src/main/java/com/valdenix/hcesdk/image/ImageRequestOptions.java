package com.valdenix.hcesdk.image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options with the app's shorthand setters for the disk cache and rounded corners.
 */
public class ImageRequestOptions extends RequestOptions {

    public ImageRequestOptions cacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestOptions) diskCacheStrategy(strategy);
    }

    public ImageRequestOptions setCacheMode(DiskCacheStrategy strategy) {
        return cacheStrategy(strategy);
    }

    public ImageRequestOptions withCornerRadius(int radiusPx) {
        return (ImageRequestOptions) transform(new RoundedCorners(radiusPx));
    }
}
