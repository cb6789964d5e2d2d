/*
 * Gathers the fourteen views of the offer-platform detail page and keeps the root as a plain View.
 * bind looks each id up under the root in alphabetical field order and throws at the first one
 * missing; inflate builds R.layout.fragment_offer_platform_detail and then calls bind. Fields
 * typed as plain View (bannerContainer, contentLayout, emptyView, periodLabel, termsButton) accept
 * any view class under their id, while the others are cast and must match.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

/**
 * View binding of fragment_offer_platform_detail (offer_platform.OfferPlatformDetailFragment): title,
 * banner, description, period, details with its expand toggle, spending progress, action and terms
 * buttons, and the empty view shown when no promotion is selected.
 */
public final class OfferPlatformDetailBinding {
  /**
   * No cast is applied to the root in bind, so any view class can serve as the root.
   */
  @NonNull
  private final View rootView;
  @NonNull
  public final Button actionButton;
  @NonNull
  public final View bannerContainer;
  @NonNull
  public final ImageView bannerImage;
  @NonNull
  public final View contentLayout;
  @NonNull
  public final TextView descriptionText;
  @NonNull
  public final TextView detailsText;
  @NonNull
  public final View emptyView;
  @NonNull
  public final LinearLayout expandIcon;
  @NonNull
  public final ImageView expandToggle;
  @NonNull
  public final View periodLabel;
  @NonNull
  public final TextView periodText;
  @NonNull
  public final LinearLayout progressContainer;
  @NonNull
  public final View termsButton;
  @NonNull
  public final TextView titleText;

  /**
   * Private and called only at the end of bind, once all fourteen lookups have returned non-null
   * views.
   */
  private OfferPlatformDetailBinding(@NonNull View rootView, @NonNull Button actionButton, @NonNull View bannerContainer, @NonNull ImageView bannerImage, @NonNull View contentLayout, @NonNull TextView descriptionText, @NonNull TextView detailsText, @NonNull View emptyView, @NonNull LinearLayout expandIcon, @NonNull ImageView expandToggle, @NonNull View periodLabel, @NonNull TextView periodText, @NonNull LinearLayout progressContainer, @NonNull View termsButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bannerContainer = bannerContainer;
    this.bannerImage = bannerImage;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.detailsText = detailsText;
    this.emptyView = emptyView;
    this.expandIcon = expandIcon;
    this.expandToggle = expandToggle;
    this.periodLabel = periodLabel;
    this.periodText = periodText;
    this.progressContainer = progressContainer;
    this.termsButton = termsButton;
    this.titleText = titleText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so parent's layout params apply, then adds the root only when
   * asked; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static OfferPlatformDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_offer_platform_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferPlatformDetailBinding bind(@NonNull View rootView) {
    // id sits outside the labelled block, so after a break it still holds the id that was just
    // searched and not found, which the code after the block reports.
    int id;
    missingId: {
      id = R.id.actionButton;
      // A view of another class under R.id.actionButton throws ClassCastException at this cast,
      // before the null check; only an absent view reaches the missing-id exception.
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.bannerContainer;
      // Plain View fields skip the cast, so whatever class sits under R.id.bannerContainer is
      // accepted as long as it exists.
      View bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }
      id = R.id.bannerImage;
      ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }
      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.descriptionText;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.detailsText;
      TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.expandIcon;
      LinearLayout expandIcon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }
      id = R.id.expandToggle;
      ImageView expandToggle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandToggle == null) {
        break missingId;
      }
      id = R.id.periodLabel;
      View periodLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodLabel == null) {
        break missingId;
      }
      id = R.id.periodText;
      TextView periodText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }
      id = R.id.progressContainer;
      LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      id = R.id.termsButton;
      View termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // Every argument has passed its null check by this point, which is what makes the @NonNull
      // field annotations hold.
      return new OfferPlatformDetailBinding(rootView, actionButton, bannerContainer, bannerImage, contentLayout, descriptionText, detailsText, emptyView, expandIcon, expandToggle, periodLabel, periodText, progressContainer, termsButton, titleText);
    }
    // Reached only through a break. The message carries the resource name of the last id tried, in
    // the package:type/entry form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
