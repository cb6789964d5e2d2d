/*
 * Binds an already inflated item whose root is a LinearLayout containing an image with id prizeIv.
 * bind is the only entry point, so the caller must inflate the root itself.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class PrizeItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView prizeIv;

  private PrizeItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView prizeIv) {
    this.rootView = rootView;
    this.container = container;
    this.prizeIv = prizeIv;
  }

  @NonNull
  public static PrizeItemBinding bind(@NonNull View rootView) {
    // container is the root itself, because findChildViewById searches only below the root. With
    // no getRoot here, container is the public handle to the root.
    LinearLayout container = (LinearLayout) rootView;

    View prizeIv = ViewBindings.findChildViewById(rootView, R.id.prizeIv);
    if (prizeIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.prizeIv)));
    }

    // prizeIv is held as a plain View until this point, so an element of the wrong class under
    // that id throws ClassCastException here, after the null check.
    return new PrizeItemBinding((LinearLayout) rootView, container, (ImageView) prizeIv);
  }
}
