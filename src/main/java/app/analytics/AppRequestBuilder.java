/*
 * Subclasses com.bumptech.glide.i_2 so that each chained call overridden here returns
 * AppRequestBuilder rather than the base type, which lets callers keep chaining without casts.
 * Every override passes its arguments unchanged to the superclass method of the same name and
 * casts the result back. The class keeps no fields of its own. Instances are created by
 * AppRequestManager.a(Class), which passes in its inherited fields and itself.
 */
package app.analytics;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.m_2;

import v1.e_2;

/**
 * Request builder whose chained calls keep returning this type.
 */
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.i_2<TranscodeType> {

    /**
     * Package-private, so only code in app.analytics can create builders; in this package that is
     * AppRequestManager.a(Class). All four arguments go to the superclass unchanged.
     */
    AppRequestBuilder(
            com.bumptech.glide.c_2 glide,
            com.bumptech.glide.j_2 requestManager,
            Class<TranscodeType> transcodeClass,
            Context context
    ) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(n2.a_2<?> requestOptions) {
        // TranscodeType is erased at run time, so this cast only checks that the superclass
        // returned an AppRequestBuilder. If it returned another builder class, the call fails here
        // with ClassCastException, and the same holds for every cast below.
        return (AppRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The covariant return type lets a caller go on configuring the copy as AppRequestBuilder
        // without a cast.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> m0(
            n2.g_2<TranscodeType> listener) {
        // The listener is typed by TranscodeType, so it must accept the same result type that this
        // builder produces; z0 below has the same signature.
        return (AppRequestBuilder<TranscodeType>) super.m0(listener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> z0(
            n2.g_2<TranscodeType> listener) {
        return (AppRequestBuilder<TranscodeType>) super.z0(listener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> h(y1.a_2 diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.h(diskCacheStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g(
            Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.g(resourceClass);
    }

    @Override
    public AppRequestBuilder<TranscodeType> i(m_2 strategy) {
        return (AppRequestBuilder<TranscodeType>)
                super.i(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> j(int placeholderId) {
        return (AppRequestBuilder<TranscodeType>)
                super.j(placeholderId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> C0(Object object) {
        return (AppRequestBuilder<TranscodeType>)
                super.C0(object);
    }

    @Override
    public AppRequestBuilder<TranscodeType> D0(String string) {
        return (AppRequestBuilder<TranscodeType>) super.D0(string);
    }

    @Override
    public AppRequestBuilder<TranscodeType> A0(Bitmap bitmap) {
        return (AppRequestBuilder<TranscodeType>) super.A0(bitmap);
    }

    @Override
    public AppRequestBuilder<TranscodeType> B0(Integer integer) {
        return (AppRequestBuilder<TranscodeType>)
                super.B0(integer);
    }

    @Override
    public AppRequestBuilder<TranscodeType> S() {
        return (AppRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public AppRequestBuilder<TranscodeType> T() {
        return (AppRequestBuilder<TranscodeType>) super.T();
    }

    @Override
    public AppRequestBuilder<TranscodeType> U() {
        return (AppRequestBuilder<TranscodeType>) super.U();
    }

    @Override
    public AppRequestBuilder<TranscodeType> X(
            int width, int height) {
        // Width and height pass through unchecked here, as does size in Y below.
        return (AppRequestBuilder<TranscodeType>) super.X(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> Y(int size) {
        return (AppRequestBuilder<TranscodeType>) super.Y(size);
    }

    @Override
    public AppRequestBuilder<TranscodeType> Z(
            com.bumptech.glide.g_2 priority) {
        return (AppRequestBuilder<TranscodeType>) super.Z(priority);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> d0(
            v1.f_2<Y> option,
            Y value) {
        // The method-level Y ties value to the option's type, so an option for one type paired
        // with a value of another is rejected at compile time.
        return (AppRequestBuilder<TranscodeType>) super.d0(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g0(
            boolean enabled) {
        return (AppRequestBuilder<TranscodeType>) super.g0(enabled);
    }

    @Override
    public AppRequestBuilder<TranscodeType> j0(
            v1.k_2<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.j0(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> f0(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.f0(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> e0(e_2 key) {
        return (AppRequestBuilder<TranscodeType>) super.e0(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> I0(
            com.bumptech.glide.k_2<?, ? super TranscodeType> transitionOptions) {
        // The lower bound lets options declared for a supertype be used; for example, options
        // typed for Object fit an AppRequestBuilder<Drawable>.
        return (AppRequestBuilder<TranscodeType>) super.I0(transitionOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> l0(boolean cacheControl) {
        return (AppRequestBuilder<TranscodeType>) super.l0(cacheControl);
    }
}
