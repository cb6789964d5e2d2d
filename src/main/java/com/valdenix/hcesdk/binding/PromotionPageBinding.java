/*
 * Wraps one inflated banner page so callers reach its cover image directly. Pages come from
 * inflate, which builds the layout, or from bind on an existing view, and both end in bind, which
 * checks that the image exists.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

/**
 * View binding of layout promotion_page (one banner page of the mission banner pager): the cover
 * image, id coverImage.
 */
public final class PromotionPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView coverImage;

  private PromotionPageBinding(@NonNull View rootView, @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is done by hand below when asked, so
    // the same root reaches bind either way.
    View root = inflater.inflate(R.layout.promotion_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionPageBinding bind(@NonNull View rootView) {
    ImageView coverImage = ViewBindings.findChildViewById(rootView, R.id.coverImage);
    if (coverImage == null) {
      // A layout lacking coverImage fails at bind time, and the message gives the full resource
      // name of the missing id.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.coverImage));
    }
    return new PromotionPageBinding(rootView, coverImage);
  }
}
