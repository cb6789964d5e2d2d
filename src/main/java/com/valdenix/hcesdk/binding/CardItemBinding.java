/*
 * Gives typed access to a card list item's views. bind looks up nine required descendants of the
 * root in a fixed order, from the card image through three LinearLayout groups to five text views,
 * and returns them as public final fields. The first missing id ends the search and is reported in
 * a NullPointerException, so either every field is non-null or no binding is returned. The item
 * view is inflated elsewhere and passed in, and its root must be a LinearLayout.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardFaceImage;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout physicalCardView;

  @NonNull
  public final LinearLayout virtualCardView;

  @NonNull
  public final TextView cardTypeText;

  @NonNull
  public final TextView physicalCardText;

  @NonNull
  public final TextView physicalCardNumbersText;

  @NonNull
  public final TextView virtualCardText;

  @NonNull
  public final TextView virtualCardNumbersText;

  /**
   * Private; bind is the only path to an instance, and it calls this only after all nine lookups
   * returned non-null.
   */
  private CardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardFaceImage,
      @NonNull LinearLayout contentView, @NonNull LinearLayout physicalCardView,
      @NonNull LinearLayout virtualCardView, @NonNull TextView cardTypeText,
      @NonNull TextView physicalCardText, @NonNull TextView physicalCardNumbersText,
      @NonNull TextView virtualCardText, @NonNull TextView virtualCardNumbersText) {
    this.rootView = rootView;
    this.cardFaceImage = cardFaceImage;
    this.contentView = contentView;
    this.physicalCardView = physicalCardView;
    this.virtualCardView = virtualCardView;
    this.cardTypeText = cardTypeText;
    this.physicalCardText = physicalCardText;
    this.physicalCardNumbersText = physicalCardNumbersText;
    this.virtualCardText = virtualCardText;
    this.virtualCardNumbersText = virtualCardNumbersText;
  }

  /**
   * Each lookup casts to the field's class at once, so a view found under the right id but of
   * another class fails with ClassCastException rather than the missing-view error. The id
   * variable is reassigned before each lookup so that a failure reports the right view.
   */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ivCardFace is also an id in CardActivationBinding; since the search is limited to this
      // root, the two layouts do not interfere.
      id = R.id.ivCardFace;
      ImageView cardFaceImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardFaceImage == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.llPhyCard;
      LinearLayout physicalCardView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (physicalCardView == null) {
        break missingId;
      }

      id = R.id.llVirtualCard;
      LinearLayout virtualCardView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (virtualCardView == null) {
        break missingId;
      }

      id = R.id.tvCardType;
      TextView cardTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTypeText == null) {
        break missingId;
      }

      id = R.id.tvPhyCard;
      TextView physicalCardText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (physicalCardText == null) {
        break missingId;
      }

      id = R.id.tvPhyCardNumbers;
      TextView physicalCardNumbersText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (physicalCardNumbersText == null) {
        break missingId;
      }

      id = R.id.tvVirtualCard;
      TextView virtualCardText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (virtualCardText == null) {
        break missingId;
      }

      id = R.id.tvVirtualCardNumbers;
      TextView virtualCardNumbersText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (virtualCardNumbersText == null) {
        break missingId;
      }

      // Example: a layout lacking llVirtualCard leaves the block after three successful lookups
      // with id equal to R.id.llVirtualCard, and the five text-view lookups after it never run.
      return new CardItemBinding((LinearLayout) rootView, cardFaceImage, contentView,
          physicalCardView, virtualCardView, cardTypeText, physicalCardText,
          physicalCardNumbersText, virtualCardText, virtualCardNumbersText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
