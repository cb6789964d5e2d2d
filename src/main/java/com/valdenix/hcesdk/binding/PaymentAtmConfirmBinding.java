/*
 * Inflates or binds the ATM payment confirmation layout and exposes its child views, including two
 * PclInput fields, as final public fields under a ConstraintLayout root. inflate builds the view
 * tree from R.layout.fragment_payment_atm_confirm, optionally adds it to a parent, then hands the
 * root to bind. bind looks up each id in a fixed order. It either constructs the binding with all
 * views found or throws a NullPointerException naming the first id not found.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import androidx.viewbinding.ViewBindings;

public final class PaymentAtmConfirmBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.input_atm_amount and cast to PclInput, so the layout element must be that class
   * or a subclass.
   */
  @NonNull
  public final PclInput inputAtmAmount;

  @NonNull
  public final PclInput inputAtmInfo;

  /**
   * Kept as a plain View, so bind applies no cast and any widget type at R.id.paymentAtmBg is
   * accepted.
   */
  @NonNull
  public final View paymentAtmBg;

  @NonNull
  public final ImageView paymentAtmCardFace;

  @NonNull
  public final Space paymentAtmCardFaceSpace;

  @NonNull
  public final TextView paymentAtmCardNumber;

  @NonNull
  public final TextView paymentAtmCardTitle;

  @NonNull
  public final ImageView paymentAtmHint;

  /**
   * Bound to R.id.paymentAtmQRHongKong, whose capitalisation differs from the field name.
   */
  @NonNull
  public final LinearLayout paymentAtmQrHongKong;

  private PaymentAtmConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull PclInput inputAtmAmount, @NonNull PclInput inputAtmInfo, @NonNull View paymentAtmBg,
      @NonNull ImageView paymentAtmCardFace, @NonNull Space paymentAtmCardFaceSpace,
      @NonNull TextView paymentAtmCardNumber, @NonNull TextView paymentAtmCardTitle,
      @NonNull ImageView paymentAtmHint, @NonNull LinearLayout paymentAtmQrHongKong) {
    this.rootView = rootView;
    this.inputAtmAmount = inputAtmAmount;
    this.inputAtmInfo = inputAtmInfo;
    this.paymentAtmBg = paymentAtmBg;
    this.paymentAtmCardFace = paymentAtmCardFace;
    this.paymentAtmCardFaceSpace = paymentAtmCardFaceSpace;
    this.paymentAtmCardNumber = paymentAtmCardNumber;
    this.paymentAtmCardTitle = paymentAtmCardTitle;
    this.paymentAtmHint = paymentAtmHint;
    this.paymentAtmQrHongKong = paymentAtmQrHongKong;
  }

  /**
   * Returns the same ConstraintLayout that bind received. When inflate was called with
   * attachToParent true, this view is already a child of that parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentAtmConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflated root gets layout params built from it. attachToRoot is
    // false so that inflate returns the new root itself rather than the parent. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_payment_atm_confirm, parent, false);
    // When attachToParent is true the parent is dereferenced, so a null parent is valid only with
    // attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the same root is bound in both cases. A missing view still
    // throws after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static PaymentAtmConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.input_atm_amount;
      PclInput inputAtmAmount = (PclInput) ViewBindings.findChildViewById(rootView, id);
      if (inputAtmAmount == null) {
        break missingId;
      }

      id = R.id.input_atm_info;
      PclInput inputAtmInfo = (PclInput) ViewBindings.findChildViewById(rootView, id);
      if (inputAtmInfo == null) {
        break missingId;
      }

      // No cast here, since findChildViewById already returns a View.
      id = R.id.paymentAtmBg;
      View paymentAtmBg = ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmBg == null) {
        break missingId;
      }

      id = R.id.paymentAtmCardFace;
      ImageView paymentAtmCardFace = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmCardFace == null) {
        break missingId;
      }

      id = R.id.paymentAtmCardFaceSpace;
      Space paymentAtmCardFaceSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmCardFaceSpace == null) {
        break missingId;
      }

      id = R.id.paymentAtmCardNumber;
      TextView paymentAtmCardNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmCardNumber == null) {
        break missingId;
      }

      id = R.id.paymentAtmCardTitle;
      TextView paymentAtmCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmCardTitle == null) {
        break missingId;
      }

      id = R.id.paymentAtmHint;
      ImageView paymentAtmHint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmHint == null) {
        break missingId;
      }

      id = R.id.paymentAtmQRHongKong;
      LinearLayout paymentAtmQrHongKong = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmQrHongKong == null) {
        break missingId;
      }

      return new PaymentAtmConfirmBinding((ConstraintLayout) rootView, inputAtmAmount, inputAtmInfo,
          paymentAtmBg, paymentAtmCardFace, paymentAtmCardFaceSpace, paymentAtmCardNumber,
          paymentAtmCardTitle, paymentAtmHint, paymentAtmQrHongKong);
    }
    // id holds the last lookup tried. For example, it is R.id.paymentAtmCardFace if the two inputs
    // and paymentAtmBg were found but that image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
