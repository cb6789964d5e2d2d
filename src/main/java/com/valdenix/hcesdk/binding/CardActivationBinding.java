/*
 * Holds typed references to the views of a card activation layout. bind takes a root that was
 * inflated elsewhere, looks up eight required children by id, and hands them to a private
 * constructor, which stores them as public final fields. The first missing id stops the search and
 * is reported in a NullPointerException, so a returned binding never holds a null view. The root
 * passed in must be a LinearLayout.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class CardActivationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ctpIconImage;

  @NonNull
  public final ImageView cardFaceImage;

  @NonNull
  public final LinearLayout activatedView;

  @NonNull
  public final SwitchCompat activeSwitch;

  @NonNull
  public final TextView activatedText;

  @NonNull
  public final TextView cardNoText;

  @NonNull
  public final TextView cardTitleText;

  @NonNull
  public final TextView inProgressText;

  /**
   * Private, so every instance comes from bind after each of the eight views was found non-null.
   */
  private CardActivationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ctpIconImage,
      @NonNull ImageView cardFaceImage, @NonNull LinearLayout activatedView,
      @NonNull SwitchCompat activeSwitch, @NonNull TextView activatedText,
      @NonNull TextView cardNoText, @NonNull TextView cardTitleText,
      @NonNull TextView inProgressText) {
    this.rootView = rootView;
    this.ctpIconImage = ctpIconImage;
    this.cardFaceImage = cardFaceImage;
    this.activatedView = activatedView;
    this.activeSwitch = activeSwitch;
    this.activatedText = activatedText;
    this.cardNoText = cardNoText;
    this.cardTitleText = cardTitleText;
    this.inProgressText = inProgressText;
  }

  /**
   * Views are checked in a fixed order, and id is set before each lookup so that it still holds
   * the failing view's id when the block is left. Each lookup is cast at once, so a view that
   * exists under the id but has another class throws ClassCastException, not the missing-view
   * error.
   */
  @NonNull
  public static CardActivationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivCTPIcon;
      ImageView ctpIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ctpIconImage == null) {
        break missingId;
      }

      // R.id.ivCardFace is also bound by CardItemBinding; each lookup searches only under the root
      // passed in, so the shared id does not clash.
      id = R.id.ivCardFace;
      ImageView cardFaceImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardFaceImage == null) {
        break missingId;
      }

      id = R.id.llActivated;
      LinearLayout activatedView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activatedView == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat activeSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (activeSwitch == null) {
        break missingId;
      }

      id = R.id.tvActivated;
      TextView activatedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activatedText == null) {
        break missingId;
      }

      id = R.id.tvCardNo;
      TextView cardNoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNoText == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      TextView cardTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTitleText == null) {
        break missingId;
      }

      id = R.id.tvInProgress;
      TextView inProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inProgressText == null) {
        break missingId;
      }

      return new CardActivationBinding((LinearLayout) rootView, ctpIconImage, cardFaceImage,
          activatedView, activeSwitch, activatedText, cardNoText, cardTitleText, inProgressText);
    }
    // Example: if ivCTPIcon and ivCardFace are found but llActivated is not, id still equals
    // R.id.llActivated here, and getResourceName turns it into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
