/*
 * Collects the fourteen views of the offer-platform promotion page plus its root into final
 * fields. These include the content and empty layouts, banner, period, spending amount, expandable
 * details, the terms check box and the register button. bind walks the ids in a fixed order and
 * stops at the first one not present under the root. inflate builds
 * R.layout.fragment_offer_platform and always goes through bind, so both paths check the same
 * views.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;

/**
 * View binding of R.layout.fragment_offer_platform, the offer-platform promotion checkout page
 * (offer_platform/OfferPlatformFragment3): promotion content or an empty state, banner, period,
 * spending amount, expandable details, terms checkbox and the register button.
 */
public final class OfferPlatformBinding implements ViewBinding {
  /**
   * Stored as a plain View with no cast in bind, so any root class is accepted, unlike the mission
   * bindings that require a ConstraintLayout.
   */
  private final View rootView;

  /**
   * Both contentLayout and emptyLayout are looked up as required views, so the layout must contain
   * both or bind throws.
   */
  public final LinearLayout contentLayout;

  public final LinearLayout emptyLayout;

  public final TextView titleText;

  public final ImageView bannerImage;

  public final FrameLayout bannerContainer;

  public final LinearLayout periodLayout;

  public final TextView periodText;

  public final LinearLayout spendingAmountLayout;

  public final TextView spendingAmountText;

  public final TextView detailsText;

  public final ImageView expandableArrow;

  public final LinearLayout expandableContent;

  public final Button registerButton;

  /**
   * The view under R.id.termsView must be a PclTncCheckBox or a subclass; any other class makes
   * the assignment in bind throw ClassCastException.
   */
  public final PclTncCheckBox termsView;

  /**
   * Private and called only at the end of bind, after every lookup has succeeded, so no field of a
   * constructed binding is null.
   */
  private OfferPlatformBinding(View rootView, LinearLayout contentLayout, LinearLayout emptyLayout, TextView titleText, ImageView bannerImage, FrameLayout bannerContainer, LinearLayout periodLayout, TextView periodText, LinearLayout spendingAmountLayout, TextView spendingAmountText, TextView detailsText, ImageView expandableArrow, LinearLayout expandableContent, Button registerButton, PclTncCheckBox termsView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.titleText = titleText;
    this.bannerImage = bannerImage;
    this.bannerContainer = bannerContainer;
    this.periodLayout = periodLayout;
    this.periodText = periodText;
    this.spendingAmountLayout = spendingAmountLayout;
    this.spendingAmountText = spendingAmountText;
    this.detailsText = detailsText;
    this.expandableArrow = expandableArrow;
    this.expandableContent = expandableContent;
    this.registerButton = registerButton;
    this.termsView = termsView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so parent's layout params still apply, then adds the root only when
   * asked; attachToParent true needs a non-null parent.
   */
  public static OfferPlatformBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_offer_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OfferPlatformBinding bind(View rootView) {
    // id is declared outside the labelled block so that, after any break, the code below still
    // knows which id failed; the return inside the block is the only exit that skips the
    // exception.
    int id;
    missingId: {
      id = R.id.contentLayout;
      // findChildViewById is generic, so the cast to each field's type happens at the assignment;
      // a view of the wrong class throws ClassCastException there, not the missing-view exception
      // below.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }
      id = R.id.periodLayout;
      LinearLayout periodLayout = ViewBindings.findChildViewById(rootView, id);
      if (periodLayout == null) {
        break missingId;
      }
      id = R.id.periodText;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }
      id = R.id.spendingAmountLayout;
      LinearLayout spendingAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (spendingAmountLayout == null) {
        break missingId;
      }
      id = R.id.spendingAmountText;
      TextView spendingAmountText = ViewBindings.findChildViewById(rootView, id);
      if (spendingAmountText == null) {
        break missingId;
      }
      id = R.id.detailsText;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }
      id = R.id.expandableArrow;
      ImageView expandableArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandableArrow == null) {
        break missingId;
      }
      id = R.id.expandableContent;
      LinearLayout expandableContent = ViewBindings.findChildViewById(rootView, id);
      if (expandableContent == null) {
        break missingId;
      }
      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }
      id = R.id.termsView;
      PclTncCheckBox termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }
      return new OfferPlatformBinding(rootView, contentLayout, emptyLayout, titleText, bannerImage, bannerContainer, periodLayout, periodText, spendingAmountLayout, spendingAmountText, detailsText, expandableArrow, expandableContent, registerButton, termsView);
    }
    // Reached only through a break. getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
