/*
 * A cache key that also transforms a Resource to a target size.
 */
package com.valdenix.hcesdk.cache;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation extends Key2 {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);

}
