/*
 * Binds three required children of a card face layout root, an image and two text views, into
 * public final fields. bind throws a NullPointerException naming the first id it cannot find, so a
 * returned binding holds no null view; the root is cast to LinearLayout.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class CardFaceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardFaceImage;

  @NonNull
  public final TextView cardNoText;

  @NonNull
  public final TextView cardTitleText;

  private CardFaceBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardFaceImage,
      @NonNull TextView cardNoText, @NonNull TextView cardTitleText) {
    this.rootView = rootView;
    this.cardFaceImage = cardFaceImage;
    this.cardNoText = cardNoText;
    this.cardTitleText = cardTitleText;
  }

  @NonNull
  public static CardFaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardFaceIv;
      ImageView cardFaceImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardFaceImage == null) {
        break missingId;
      }

      id = R.id.cardNoTv;
      TextView cardNoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNoText == null) {
        break missingId;
      }

      id = R.id.cardTitleTv;
      TextView cardTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTitleText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast throws ClassCastException if
      // the layout's top view is not a LinearLayout.
      return new CardFaceBinding((LinearLayout) rootView, cardFaceImage, cardNoText,
          cardTitleText);
    }
    // id holds the last id assigned, for example R.id.cardNoTv when the image was found but the
    // number text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
