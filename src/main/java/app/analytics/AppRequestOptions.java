/*
 * Subclasses n2.h_2 so that each chained call overridden here returns AppRequestOptions, which
 * lets option chains be written without casts. Every override passes its arguments to the
 * superclass method of the same name and casts the result back, and the class has no fields.
 * AppRequestManager.A builds a fresh instance and calls a(...) on it to take in options of other
 * types before storing them.
 */
package app.analytics;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.m_2;

import v1.e_2;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class AppRequestOptions extends n2.h_2 {

    @Override
    public AppRequestOptions U() {
        // This class is not generic, so the cast is fully checked at run time. A superclass result
        // of any other class throws ClassCastException here, and the same applies to each override
        // below.
        return (AppRequestOptions) super.U();
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions f0(float sizeMultiplier) {
        return (AppRequestOptions) super.f0(sizeMultiplier);
    }

    @Override
    public AppRequestOptions Z(com.bumptech.glide.g_2 priority) {
        return (AppRequestOptions) super.Z(priority);
    }

    @Override
    public AppRequestOptions g0(boolean enabled) {
        return (AppRequestOptions) super.g0(enabled);
    }

    @Override
    public AppRequestOptions h(y1.a_2 diskCacheStrategy) {
        return (AppRequestOptions) super.h(diskCacheStrategy);
    }

    @Override
    public AppRequestOptions g(Class<?> resourceClass) {
        return (AppRequestOptions) super.g(resourceClass);
    }

    @Override
    public AppRequestOptions R() {
        return (AppRequestOptions) super.R();
    }

    @Override
    public AppRequestOptions S() {
        return (AppRequestOptions) super.S();
    }

    @Override
    public AppRequestOptions T() {
        return (AppRequestOptions) super.T();
    }

    @Override
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public AppRequestOptions j0(v1.k_2<Bitmap> transformation) {
        return (AppRequestOptions) super.j0(transformation);
    }

    @Override
    public AppRequestOptions X(int width, int height) {
        return (AppRequestOptions) super.X(width, height);
    }

    @Override
    public AppRequestOptions Y(int size) {
        return (AppRequestOptions) super.Y(size);
    }

    @Override
    public AppRequestOptions i(m_2 strategy) {
        return (AppRequestOptions) super.i(strategy);
    }

    @Override
    public AppRequestOptions j(int resourceId) {
        return (AppRequestOptions) super.j(resourceId);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public AppRequestOptions e0(e_2 key) {
        return (AppRequestOptions) super.e0(key);
    }

    @Override
    public <Y> AppRequestOptions d0(v1.f_2<Y> option, Y value) {
        // The method-level Y makes the compiler reject an option paired with a value of a
        // different type.
        return (AppRequestOptions) super.d0(option, value);
    }

    @Override
    public AppRequestOptions a(n2.a_2<?> options) {
        // Its n2.a_2<?> parameter accepts the n2.h_2 value that AppRequestManager.A passes in.
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public AppRequestOptions l0(boolean skipMemoryCache) {
        return (AppRequestOptions) super.l0(skipMemoryCache);
    }
}
