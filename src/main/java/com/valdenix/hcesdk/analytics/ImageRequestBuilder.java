/*
 * Extends Glide's RequestBuilder so that every chained call returns ImageRequestBuilder with the
 * same transcode type, letting callers chain options and load calls without casting. Each override
 * only delegates to the superclass and casts the result back. Instances come from
 * ImageRequestManager.as, which passes in the Glide instance, the manager itself, the target class
 * and its context.
 */
package com.valdenix.hcesdk.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.valdenix.hcesdk.cache.Key2;
import com.valdenix.hcesdk.cache.Option;
import com.valdenix.hcesdk.cache.Transformation;
import com.valdenix.hcesdk.engine.AppConstants;
import com.valdenix.hcesdk.format.FormatSetting;
import com.valdenix.hcesdk.priority.LoadPriority;
import com.valdenix.hcesdk.request.BaseImageOptions;
import com.valdenix.hcesdk.request.ImageTransitionOptions;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * The constructor is package-private, so code outside this package gets builders only through
     * ImageRequestManager.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    /**
     * Accepts options of any type parameter; the result stays typed to this builder's
     * TranscodeType.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> a(BaseImageOptions<?> other) {
        return (ImageRequestBuilder<TranscodeType>) super.a(other);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> n0(ImageTransitionOptions<TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.n0(transitionOptions);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> f(Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.f(resourceClass);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> g(AppConstants diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> h(LoadPriority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.h(priority);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> i(int placeholderId) {
        return (ImageRequestBuilder<TranscodeType>) super.i(placeholderId);
    }

    /**
     * The load overloads differ only in the model they take (bitmap, resource id, string or any
     * object); the transcode type of the request stays the same.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (ImageRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Integer integer) {
        return (ImageRequestBuilder<TranscodeType>) super.load(integer);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String string) {
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> R() {
        return (ImageRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> S() {
        return (ImageRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> T() {
        return (ImageRequestBuilder<TranscodeType>) super.T();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> W(int i, int i2) {
        return (ImageRequestBuilder<TranscodeType>) super.W(i, i2);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> X(int i) {
        return (ImageRequestBuilder<TranscodeType>) super.X(i);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Y(FormatSetting setting) {
        return (ImageRequestBuilder<TranscodeType>) super.Y(setting);
    }

    /**
     * The value type is tied to the Option's type parameter, as in AppRequestOptions.
     */
    @Override
    public <T extends Object> ImageRequestBuilder<TranscodeType> d0(Option<T> option, T t) {
        return (ImageRequestBuilder<TranscodeType>) super.d0(option, t);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> e0(Key2 key2) {
        return (ImageRequestBuilder<TranscodeType>) super.e0(key2);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> f0(float f) {
        return (ImageRequestBuilder<TranscodeType>) super.f0(f);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> g0(boolean z) {
        return (ImageRequestBuilder<TranscodeType>) super.g0(z);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> h0(Resources.Theme theme) {
        return (ImageRequestBuilder<TranscodeType>) super.h0(theme);
    }

    /**
     * Takes a Transformation typed to Bitmap, while AppRequestOptions.i0 takes a raw
     * Transformation.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> i0(Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.i0(transformation);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> m0(boolean z) {
        return (ImageRequestBuilder<TranscodeType>) super.m0(z);
    }


}
