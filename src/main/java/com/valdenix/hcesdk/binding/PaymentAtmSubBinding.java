/*
 * Gives typed access to every view of the ATM payment screen layout, fragment_payment_atm_sub,
 * whose root is a ConstraintLayout. inflate builds the layout, adds it to a parent only when
 * asked, and hands the root to bind. bind walks the required ids in a fixed order and stops at the
 * first missing one, throwing a NullPointerException that names it. Otherwise it passes all found
 * views to the private constructor. Callers reach the root through getRoot and the children
 * through public final fields, which include ConstraintLayout helpers such as Group and Barrier
 * alongside ordinary widgets.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.caltania.projectPCL.R;

/**
 * Only bind can create an instance. All fields are final and set once from the constructor, so
 * every field is non-null whenever an instance exists.
 */
public final class PaymentAtmSubBinding {
  /**
   * Typed as ConstraintLayout, so bind must be given a root of that type; the cast happens only at
   * the very end of bind.
   */
  private final ConstraintLayout rootView;

  public final Button atmAmountAgreeBtn;

  public final Button atmAmountDisagreeBtn;

  /**
   * The four option frames and the four option texts below are separate fields numbered 1 to 4.
   * bind requires all eight, so a layout that drops one option fails to bind.
   */
  public final FrameLayout atmAmountOption1;

  public final FrameLayout atmAmountOption2;

  public final FrameLayout atmAmountOption3;

  public final FrameLayout atmAmountOption4;

  public final TextView atmAmountOptionText1;

  public final TextView atmAmountOptionText2;

  public final TextView atmAmountOptionText3;

  public final TextView atmAmountOptionText4;

  public final LinearLayout atmLocationLayout;

  public final TextView atmLocationSubTitle;

  public final Button atmScanAgreeBtn;

  public final LinearLayout atmScanBtnLayout;

  public final Button atmScanDisagreeBtn;

  /**
   * A Barrier is a ConstraintLayout helper view whose position is computed from the edges of the
   * views it references. Here it is stored like any other view.
   */
  public final Barrier buttonAreaLine;

  /**
   * An ImageView, not a Button: bind casts this id to ImageView.
   */
  public final ImageView buttonRetry;

  /**
   * A LinearLayout container; bind casts this id to LinearLayout.
   */
  public final LinearLayout buttonSwitchCard;

  public final ImageView buttonSwitchCardIcon;

  public final TextView buttonSwitchCardTitle;

  /**
   * Declared as TextView, so any TextView subclass with this id satisfies the cast in bind.
   */
  public final TextView cbTnc;

  /**
   * Held as a plain View, so no cast is needed and any view type with this id is accepted.
   */
  public final View errorBackground;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so
   * several views can be shown or hidden together.
   */
  public final Group errorGroup;

  /**
   * The only EditText in this binding.
   */
  public final EditText inputAmount;

  public final LinearLayout inputAmountLayout;

  public final Group paymentAtmFormGroup;

  public final LinearLayout paymentAtmFormLayout;

  public final TextView paymentAtmInstructionAmount;

  public final LinearLayout paymentAtmInstructionLayout;

  public final TextView paymentAtmInstructionTime;

  public final View paymentCodeBg;

  public final ImageView paymentCodeCardFace;

  /**
   * A Space view draws nothing and only takes up layout room.
   */
  public final Space paymentCodeCardFaceSpace;

  public final TextView paymentCodeCardNumber;

  public final TextView paymentCodeCardTitle;

  public final Barrier paymentCodeDescBarrier;

  public final ImageView paymentCodeDescImage1;

  public final TextView paymentCodeErrorTitle;

  public final LinearLayout paymentCodeQRHongKong;

  public final View retryBackground;

  public final Group retryGroup;

  public final TextView tvMaxAmount;

  /**
   * Takes views in the same order bind passes them. Several parameters share a type (TextView,
   * LinearLayout, Button, FrameLayout, ImageView), so a swapped pair would compile but wire the
   * wrong view to a field.
   */
  private PaymentAtmSubBinding(ConstraintLayout rootView, Button atmAmountAgreeBtn,
      Button atmAmountDisagreeBtn, FrameLayout atmAmountOption1, FrameLayout atmAmountOption2,
      FrameLayout atmAmountOption3, FrameLayout atmAmountOption4, TextView atmAmountOptionText1,
      TextView atmAmountOptionText2, TextView atmAmountOptionText3, TextView atmAmountOptionText4,
      LinearLayout atmLocationLayout, TextView atmLocationSubTitle, Button atmScanAgreeBtn,
      LinearLayout atmScanBtnLayout, Button atmScanDisagreeBtn, Barrier buttonAreaLine,
      ImageView buttonRetry, LinearLayout buttonSwitchCard, ImageView buttonSwitchCardIcon,
      TextView buttonSwitchCardTitle, TextView cbTnc, View errorBackground, Group errorGroup,
      EditText inputAmount, LinearLayout inputAmountLayout, Group paymentAtmFormGroup,
      LinearLayout paymentAtmFormLayout, TextView paymentAtmInstructionAmount,
      LinearLayout paymentAtmInstructionLayout, TextView paymentAtmInstructionTime,
      View paymentCodeBg, ImageView paymentCodeCardFace, Space paymentCodeCardFaceSpace,
      TextView paymentCodeCardNumber, TextView paymentCodeCardTitle, Barrier paymentCodeDescBarrier,
      ImageView paymentCodeDescImage1, TextView paymentCodeErrorTitle,
      LinearLayout paymentCodeQRHongKong, View retryBackground, Group retryGroup,
      TextView tvMaxAmount) {
    this.rootView = rootView;
    this.atmAmountAgreeBtn = atmAmountAgreeBtn;
    this.atmAmountDisagreeBtn = atmAmountDisagreeBtn;
    this.atmAmountOption1 = atmAmountOption1;
    this.atmAmountOption2 = atmAmountOption2;
    this.atmAmountOption3 = atmAmountOption3;
    this.atmAmountOption4 = atmAmountOption4;
    this.atmAmountOptionText1 = atmAmountOptionText1;
    this.atmAmountOptionText2 = atmAmountOptionText2;
    this.atmAmountOptionText3 = atmAmountOptionText3;
    this.atmAmountOptionText4 = atmAmountOptionText4;
    this.atmLocationLayout = atmLocationLayout;
    this.atmLocationSubTitle = atmLocationSubTitle;
    this.atmScanAgreeBtn = atmScanAgreeBtn;
    this.atmScanBtnLayout = atmScanBtnLayout;
    this.atmScanDisagreeBtn = atmScanDisagreeBtn;
    this.buttonAreaLine = buttonAreaLine;
    this.buttonRetry = buttonRetry;
    this.buttonSwitchCard = buttonSwitchCard;
    this.buttonSwitchCardIcon = buttonSwitchCardIcon;
    this.buttonSwitchCardTitle = buttonSwitchCardTitle;
    this.cbTnc = cbTnc;
    this.errorBackground = errorBackground;
    this.errorGroup = errorGroup;
    this.inputAmount = inputAmount;
    this.inputAmountLayout = inputAmountLayout;
    this.paymentAtmFormGroup = paymentAtmFormGroup;
    this.paymentAtmFormLayout = paymentAtmFormLayout;
    this.paymentAtmInstructionAmount = paymentAtmInstructionAmount;
    this.paymentAtmInstructionLayout = paymentAtmInstructionLayout;
    this.paymentAtmInstructionTime = paymentAtmInstructionTime;
    this.paymentCodeBg = paymentCodeBg;
    this.paymentCodeCardFace = paymentCodeCardFace;
    this.paymentCodeCardFaceSpace = paymentCodeCardFaceSpace;
    this.paymentCodeCardNumber = paymentCodeCardNumber;
    this.paymentCodeCardTitle = paymentCodeCardTitle;
    this.paymentCodeDescBarrier = paymentCodeDescBarrier;
    this.paymentCodeDescImage1 = paymentCodeDescImage1;
    this.paymentCodeErrorTitle = paymentCodeErrorTitle;
    this.paymentCodeQRHongKong = paymentCodeQRHongKong;
    this.retryBackground = retryBackground;
    this.retryGroup = retryGroup;
    this.tvMaxAmount = tvMaxAmount;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws.
   * Inflating detached and adding the view afterwards gives bind the same root in both cases.
   */
  public static PaymentAtmSubBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When parent is non-null, the inflater uses it to generate layout parameters for the root
    // even though it does not attach the view.
    View root = inflater.inflate(R.layout.fragment_payment_atm_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order and fails fast: a missing view stops the checks at once. A view of
   * the wrong type throws a ClassCastException from its cast instead of the NullPointerException
   * below.
   */
  public static PaymentAtmSubBinding bind(View rootView) {
    // Written before every lookup so that after a break it identifies the view that was not found.
    int id;
    missingId: {
      // Example: in a layout lacking atmAmountDisagreeBtn, this first lookup passes, then the
      // block breaks at the next one with id equal to R.id.atmAmountDisagreeBtn.
      id = R.id.atmAmountAgreeBtn;
      Button atmAmountAgreeBtn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmAmountAgreeBtn == null) {
        break missingId;
      }

      id = R.id.atmAmountDisagreeBtn;
      Button atmAmountDisagreeBtn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmAmountDisagreeBtn == null) {
        break missingId;
      }

      // Ids here use snake_case while the ones above use camelCase. Each R.id constant must match
      // the layout's id exactly; only the Java field names are uniformly camelCase.
      id = R.id.atm_amount_option_1;
      FrameLayout atmAmountOption1 = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmAmountOption1 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_2;
      FrameLayout atmAmountOption2 = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmAmountOption2 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_3;
      FrameLayout atmAmountOption3 = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmAmountOption3 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_4;
      FrameLayout atmAmountOption4 = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmAmountOption4 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_text_1;
      TextView atmAmountOptionText1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmAmountOptionText1 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_text_2;
      TextView atmAmountOptionText2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmAmountOptionText2 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_text_3;
      TextView atmAmountOptionText3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmAmountOptionText3 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_text_4;
      TextView atmAmountOptionText4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmAmountOptionText4 == null) {
        break missingId;
      }

      id = R.id.atmLocationLayout;
      LinearLayout atmLocationLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmLocationLayout == null) {
        break missingId;
      }

      id = R.id.atmLocationSubTitle;
      TextView atmLocationSubTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmLocationSubTitle == null) {
        break missingId;
      }

      id = R.id.atmScanAgreeBtn;
      Button atmScanAgreeBtn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmScanAgreeBtn == null) {
        break missingId;
      }

      id = R.id.atmScanBtnLayout;
      LinearLayout atmScanBtnLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmScanBtnLayout == null) {
        break missingId;
      }

      id = R.id.atmScanDisagreeBtn;
      Button atmScanDisagreeBtn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (atmScanDisagreeBtn == null) {
        break missingId;
      }

      // A Barrier is found like any other view, since ConstraintLayout helpers are views in the
      // hierarchy.
      id = R.id.buttonAreaLine;
      Barrier buttonAreaLine = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonAreaLine == null) {
        break missingId;
      }

      id = R.id.buttonRetry;
      ImageView buttonRetry = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.buttonSwitchCard;
      LinearLayout buttonSwitchCard = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchCard == null) {
        break missingId;
      }

      id = R.id.buttonSwitchCardIcon;
      ImageView buttonSwitchCardIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchCardIcon == null) {
        break missingId;
      }

      id = R.id.buttonSwitchCardTitle;
      TextView buttonSwitchCardTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchCardTitle == null) {
        break missingId;
      }

      id = R.id.cb_tnc;
      TextView cbTnc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cbTnc == null) {
        break missingId;
      }

      id = R.id.errorBackground;
      // No cast is needed because the field is a plain View; only the null check applies.
      View errorBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorBackground == null) {
        break missingId;
      }

      id = R.id.errorGroup;
      // A Group, like a Barrier, is a helper view inside the ConstraintLayout and is looked up the
      // same way.
      Group errorGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.input_amount;
      EditText inputAmount = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputAmount == null) {
        break missingId;
      }

      id = R.id.input_amount_layout;
      LinearLayout inputAmountLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputAmountLayout == null) {
        break missingId;
      }

      id = R.id.paymentAtmFormGroup;
      Group paymentAtmFormGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmFormGroup == null) {
        break missingId;
      }

      id = R.id.paymentAtmFormLayout;
      LinearLayout paymentAtmFormLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmFormLayout == null) {
        break missingId;
      }

      id = R.id.paymentAtmInstructionAmount;
      TextView paymentAtmInstructionAmount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmInstructionAmount == null) {
        break missingId;
      }

      id = R.id.paymentAtmInstructionLayout;
      LinearLayout paymentAtmInstructionLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmInstructionLayout == null) {
        break missingId;
      }

      id = R.id.paymentAtmInstructionTime;
      TextView paymentAtmInstructionTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmInstructionTime == null) {
        break missingId;
      }

      id = R.id.paymentCodeBg;
      // Another plain View without a cast: any view class with this id passes.
      View paymentCodeBg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeBg == null) {
        break missingId;
      }

      id = R.id.paymentCodeCardFace;
      ImageView paymentCodeCardFace = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeCardFace == null) {
        break missingId;
      }

      id = R.id.paymentCodeCardFaceSpace;
      // A Space with this id must exist for bind to succeed, even though it only reserves room.
      Space paymentCodeCardFaceSpace = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeCardFaceSpace == null) {
        break missingId;
      }

      id = R.id.paymentCodeCardNumber;
      TextView paymentCodeCardNumber = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeCardNumber == null) {
        break missingId;
      }

      id = R.id.paymentCodeCardTitle;
      TextView paymentCodeCardTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeCardTitle == null) {
        break missingId;
      }

      id = R.id.paymentCodeDescBarrier;
      Barrier paymentCodeDescBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeDescBarrier == null) {
        break missingId;
      }

      id = R.id.paymentCodeDescImage1;
      ImageView paymentCodeDescImage1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeDescImage1 == null) {
        break missingId;
      }

      id = R.id.paymentCodeErrorTitle;
      TextView paymentCodeErrorTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeErrorTitle == null) {
        break missingId;
      }

      id = R.id.paymentCodeQRHongKong;
      LinearLayout paymentCodeQRHongKong = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeQRHongKong == null) {
        break missingId;
      }

      id = R.id.retryBackground;
      View retryBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (retryBackground == null) {
        break missingId;
      }

      id = R.id.retryGroup;
      Group retryGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (retryGroup == null) {
        break missingId;
      }

      // This is the last required view; reaching the return below means every earlier lookup found
      // its view.
      id = R.id.tv_max_amount;
      TextView tvMaxAmount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMaxAmount == null) {
        break missingId;
      }

      // The root cast happens here, after all children were found. A root of the wrong type with
      // complete children therefore shows up as a ClassCastException rather than the missing-view
      // message.
      return new PaymentAtmSubBinding((ConstraintLayout) rootView, atmAmountAgreeBtn,
          atmAmountDisagreeBtn, atmAmountOption1, atmAmountOption2, atmAmountOption3, atmAmountOption4,
          atmAmountOptionText1, atmAmountOptionText2, atmAmountOptionText3, atmAmountOptionText4,
          atmLocationLayout, atmLocationSubTitle, atmScanAgreeBtn, atmScanBtnLayout, atmScanDisagreeBtn,
          buttonAreaLine, buttonRetry, buttonSwitchCard, buttonSwitchCardIcon, buttonSwitchCardTitle,
          cbTnc, errorBackground, errorGroup, inputAmount, inputAmountLayout, paymentAtmFormGroup,
          paymentAtmFormLayout, paymentAtmInstructionAmount, paymentAtmInstructionLayout,
          paymentAtmInstructionTime, paymentCodeBg, paymentCodeCardFace, paymentCodeCardFaceSpace,
          paymentCodeCardNumber, paymentCodeCardTitle, paymentCodeDescBarrier, paymentCodeDescImage1,
          paymentCodeErrorTitle, paymentCodeQRHongKong, retryBackground, retryGroup, tvMaxAmount);
    }
    // Converts the failing id into its resource name so the message names the view instead of a
    // raw integer. For example, the id of tv_max_amount becomes a package:id/tv_max_amount string.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException. inflate does not catch it, so
    // it reaches inflate's caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
