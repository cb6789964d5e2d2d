/*
 * Subclasses the app's image request options so that every chained builder call returns
 * AppRequestOptions instead of the base ImageRequestOptions. Each override only calls the
 * superclass method and casts its result, so the behavior stays the superclass's and callers can
 * keep chaining without casts. ImageRequestManager turns any other options it is given into this
 * type before handing them on.
 */
package com.valdenix.hcesdk.analytics;

import android.content.res.Resources;

import com.valdenix.hcesdk.cache.Key2;
import com.valdenix.hcesdk.cache.Option;
import com.valdenix.hcesdk.cache.Transformation;
import com.valdenix.hcesdk.engine.AppConstants;
import com.valdenix.hcesdk.format.FormatSetting;
import com.valdenix.hcesdk.priority.LoadPriority;
import com.valdenix.hcesdk.request.BaseImageOptions;
import com.valdenix.hcesdk.request.ImageRequestOptions;

public final class AppRequestOptions extends ImageRequestOptions implements Cloneable {
    /**
     * Each cast here expects the superclass method to return this object or another instance of
     * this class; a base-typed result would throw ClassCastException at the cast.
     */
    @Override
    public AppRequestOptions a(BaseImageOptions other) {
        return (AppRequestOptions) super.a(other);
    }

    @Override
    public AppRequestOptions R() {
        return (AppRequestOptions) super.R();
    }

    @Override
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @Override
    public AppRequestOptions Q() {
        return (AppRequestOptions) super.Q();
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
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions W(int i, int i2) {
        return (AppRequestOptions) super.W(i, i2);
    }

    @Override
    public AppRequestOptions X(int i) {
        return (AppRequestOptions) super.X(i);
    }

    @Override
    public AppRequestOptions Y(FormatSetting setting) {
        return (AppRequestOptions) super.Y(setting);
    }

    /**
     * The value type is tied to the Option's type parameter, so a mismatched value is rejected at
     * compile time.
     */
    @Override
    public <T extends Object> AppRequestOptions d0(Option<T> option, T t) {
        return (AppRequestOptions) super.d0(option, t);
    }

    @Override
    public AppRequestOptions e0(Key2 key2) {
        return (AppRequestOptions) super.e0(key2);
    }

    @Override
    public AppRequestOptions f0(float f) {
        return (AppRequestOptions) super.f0(f);
    }

    @Override
    public AppRequestOptions g0(boolean z) {
        return (AppRequestOptions) super.g0(z);
    }

    @Override
    public AppRequestOptions h0(Resources.Theme theme) {
        return (AppRequestOptions) super.h0(theme);
    }

    @Override
    public AppRequestOptions i0(Transformation transformation) {
        return (AppRequestOptions) super.i0(transformation);
    }

    @Override
    public AppRequestOptions m0(boolean z) {
        return (AppRequestOptions) super.m0(z);
    }

    @Override
    public AppRequestOptions f(Class cls) {
        return (AppRequestOptions) super.f(cls);
    }

    @Override
    public AppRequestOptions g(AppConstants appConstants) {
        return (AppRequestOptions) super.g(appConstants);
    }

    @Override
    public AppRequestOptions h(LoadPriority priority) {
        return (AppRequestOptions) super.h(priority);
    }

    @Override
    public AppRequestOptions i(int i) {
        return (AppRequestOptions) super.i(i);
    }


}
