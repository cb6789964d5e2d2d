/*
 * Subclasses com.bumptech.glide.j_2 so that the builders it hands out are AppRequestBuilder and
 * the options it stores are AppRequestOptions. a(Class) is the one place here that constructs a
 * builder. The casts in the other overrides succeed only if the superclass returns
 * AppRequestBuilder instances such as a(Class) creates.
 */
package app.analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import k2.n_2;

public class AppRequestManager extends com.bumptech.glide.j_2 {

  public AppRequestManager(
      com.bumptech.glide.c_2 glide,
      k2.h_2 lifecycle,
      n_2 treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }


  @Override
  public <ResourceType> AppRequestBuilder<ResourceType> a(
       Class<ResourceType> resourceClass) {
    // a and b are inherited superclass fields, passed as the builder's first and fourth
    // constructor arguments.
    return new AppRequestBuilder<>(a, this, resourceClass, b);
  }

  @Override
  public AppRequestBuilder<Bitmap> c() {
    return (AppRequestBuilder<Bitmap>) super.c();
  }

  @Override
  public AppRequestBuilder<Drawable> i() {
    return (AppRequestBuilder<Drawable>) super.i();
  }

  @Override
  public AppRequestBuilder<i2.c_2> o() {
    return (AppRequestBuilder<i2.c_2>) super.o();
  }

  @Override public AppRequestBuilder<Drawable> t(Bitmap bitmap) {
    return (AppRequestBuilder<Drawable>) super.t(bitmap);
  }

  @Override
  public AppRequestBuilder<Drawable> v(String string) {
    return (AppRequestBuilder<Drawable>) super.v(string);
  }

  @Override
  public AppRequestBuilder<Drawable> u(Integer resourceId) {
    return (AppRequestBuilder<Drawable>) super.u(resourceId);
  }


  // Wraps foreign options so that stored options are always AppRequestOptions.
  @Override
  protected void A(n2.h_2 toSet) {
    // AppRequestOptions is final, so this matches only that exact class; a null toSet takes the
    // wrapping branch.
    if (toSet instanceof AppRequestOptions) {
      super.A(toSet);
    } else {
      super.A(new AppRequestOptions().a(toSet));
    }
  }
}
