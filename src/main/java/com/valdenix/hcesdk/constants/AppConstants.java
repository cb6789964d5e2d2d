package com.valdenix.hcesdk.constants;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caltania.projectPCL.R;

/**
 * Image loading defaults shared by the banner, reward and card-face screens.
 */
public final class AppConstants {
    /** Cache both the source and the decoded image (the images are fixed CMS/OMS URLs). */
    public static final DiskCacheStrategy IMAGE_CACHE_STRATEGY = DiskCacheStrategy.ALL;
    public static final DiskCacheStrategy IMAGE_CACHE_MODE = IMAGE_CACHE_STRATEGY;
    /** Glide's own default. */
    public static final DiskCacheStrategy DEFAULT_CACHE_STRATEGY = DiskCacheStrategy.AUTOMATIC;
    public static final int PLACEHOLDER_IMAGE = R.drawable.rewards_placeholder_thumbnail;
    public static final int IMAGE_PLACEHOLDER = PLACEHOLDER_IMAGE;
    /** Corner radius, in pixels, of the promotion thumbnails. */
    public static final int CORNER_RADIUS = 20;

    private AppConstants() {
    }
}
