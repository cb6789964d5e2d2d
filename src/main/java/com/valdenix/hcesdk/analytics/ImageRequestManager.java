/*
 * Replaces Glide's RequestManager so the requests it creates use this package's builder and
 * options types. as is the factory for every ImageRequestBuilder, and A makes sure the options
 * given to the superclass are AppRequestOptions.
 */
package com.valdenix.hcesdk.analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.valdenix.hcesdk.lifecycle.ImageLifecycle;
import com.valdenix.hcesdk.lifecycle.RequestTreeNode;
import com.valdenix.hcesdk.request.ImageRequestOptions;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, ImageLifecycle lifecycle, RequestTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }



    /**
     * Options already of the app type pass through unchanged; any other options are applied onto a
     * fresh AppRequestOptions, so the superclass receives the app type in both branches.
     */
    @Override
    protected void A(ImageRequestOptions requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.A(requestOptions);
        } else {
            super.A(new AppRequestOptions().a(requestOptions));
        }
    }

    /**
     * These casts expect the superclass to build its builders through as, which is overridden
     * below; n is typed to Bitmap and the others to Drawable.
     */
    @Override
    public ImageRequestBuilder<Bitmap> n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public ImageRequestBuilder<Drawable> i() {
        return (ImageRequestBuilder<Drawable>) super.i();
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (ImageRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Integer num) {
        return (ImageRequestBuilder<Drawable>) super.load(num);
    }

    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<ResourceType>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(String str) {
        return (ImageRequestBuilder<Drawable>) super.load(str);
    }

}
