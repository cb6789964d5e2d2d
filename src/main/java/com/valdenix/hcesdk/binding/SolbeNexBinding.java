/*
 * Gives typed access to the thirteen required children of the fragment_payment_otp layout, whose
 * root is a ConstraintLayout. The class name does not match the layout name, so changes to that
 * layout's ids must be mirrored in bind. inflate builds the tree against an optional parent and
 * passes its root to bind. bind finds each child in field order and stops at the first missing
 * one. Once all children are found, the private constructor stores them in final fields, and
 * getRoot returns the root.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class SolbeNexBinding {
  /**
   * Private and exposed only through getRoot. The cast in bind makes it a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button paymentNewCardOtpConfirmButton;

  @NonNull
  public final TextView paymentNewCardOtpErrorTitle;

  @NonNull
  public final EditText paymentNewCardOtpPassword;

  @NonNull
  public final ImageView paymentNewCardOtpPassword1;

  @NonNull
  public final ImageView paymentNewCardOtpPassword2;

  @NonNull
  public final ImageView paymentNewCardOtpPassword3;

  @NonNull
  public final ImageView paymentNewCardOtpPassword4;

  @NonNull
  public final ImageView paymentNewCardOtpPassword5;

  @NonNull
  public final ImageView paymentNewCardOtpPassword6;

  @NonNull
  public final View paymentNewCardOtpPasswordClick;

  @NonNull
  public final Button paymentNewCardOtpResendButton;

  @NonNull
  public final TextView paymentNewCardOtpTitle;

  @NonNull
  public final Space paymentNewCardOtpTitleBarrier;

  /**
   * Private, so instances come only from bind after all thirteen lookups have passed. Values are
   * stored in parameter order without checks.
   */
  private SolbeNexBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button paymentNewCardOtpConfirmButton,
      @NonNull TextView paymentNewCardOtpErrorTitle, @NonNull EditText paymentNewCardOtpPassword,
      @NonNull ImageView paymentNewCardOtpPassword1,
      @NonNull ImageView paymentNewCardOtpPassword2,
      @NonNull ImageView paymentNewCardOtpPassword3,
      @NonNull ImageView paymentNewCardOtpPassword4,
      @NonNull ImageView paymentNewCardOtpPassword5,
      @NonNull ImageView paymentNewCardOtpPassword6, @NonNull View paymentNewCardOtpPasswordClick,
      @NonNull Button paymentNewCardOtpResendButton, @NonNull TextView paymentNewCardOtpTitle,
      @NonNull Space paymentNewCardOtpTitleBarrier) {
    this.rootView = rootView;
    this.paymentNewCardOtpConfirmButton = paymentNewCardOtpConfirmButton;
    this.paymentNewCardOtpErrorTitle = paymentNewCardOtpErrorTitle;
    this.paymentNewCardOtpPassword = paymentNewCardOtpPassword;
    this.paymentNewCardOtpPassword1 = paymentNewCardOtpPassword1;
    this.paymentNewCardOtpPassword2 = paymentNewCardOtpPassword2;
    this.paymentNewCardOtpPassword3 = paymentNewCardOtpPassword3;
    this.paymentNewCardOtpPassword4 = paymentNewCardOtpPassword4;
    this.paymentNewCardOtpPassword5 = paymentNewCardOtpPassword5;
    this.paymentNewCardOtpPassword6 = paymentNewCardOtpPassword6;
    this.paymentNewCardOtpPasswordClick = paymentNewCardOtpPasswordClick;
    this.paymentNewCardOtpResendButton = paymentNewCardOtpResendButton;
    this.paymentNewCardOtpTitle = paymentNewCardOtpTitle;
    this.paymentNewCardOtpTitleBarrier = paymentNewCardOtpTitleBarrier;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so callers always choose a parent, which may be null,
   * and whether to attach.
   */
  @NonNull
  public static SolbeNexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that a parent only shapes the layout params. bind
    // always receives fragment_payment_otp's own root.
    View root = inflater.inflate(R.layout.fragment_payment_otp, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolbeNexBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and ends in the exception below.
    int id;
    // The confirm button is checked first and the title barrier last. If both the error title and
    // the resend button were missing, only the error title would appear in the exception.
    missingId: {
      id = R.id.paymentNewCardOtpConfirmButton;
      Button paymentNewCardOtpConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpConfirmButton == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpErrorTitle;
      TextView paymentNewCardOtpErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpErrorTitle == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword;
      // The generic result is cast to EditText on assignment, so an element of another class under
      // this id throws ClassCastException rather than being reported as missing.
      EditText paymentNewCardOtpPassword = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword == null) {
        break missingId;
      }

      // Each of the six numbered ImageViews is a separate required field with no array. A layout
      // that drops any one of them makes bind fail.
      id = R.id.paymentNewCardOtpPassword1;
      ImageView paymentNewCardOtpPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword1 == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword2;
      ImageView paymentNewCardOtpPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword2 == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword3;
      ImageView paymentNewCardOtpPassword3 = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword3 == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword4;
      ImageView paymentNewCardOtpPassword4 = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword4 == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword5;
      ImageView paymentNewCardOtpPassword5 = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword5 == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword6;
      ImageView paymentNewCardOtpPassword6 = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword6 == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPasswordClick;
      // Typed as plain View, so any element class with this id passes; only a missing element
      // fails.
      View paymentNewCardOtpPasswordClick = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPasswordClick == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpResendButton;
      Button paymentNewCardOtpResendButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpResendButton == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpTitle;
      TextView paymentNewCardOtpTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpTitle == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpTitleBarrier;
      // Must be a Space in the layout; any other class under this id fails the cast on assignment.
      Space paymentNewCardOtpTitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpTitleBarrier == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type throws ClassCastException
      // even when all thirteen children were found.
      return new SolbeNexBinding((ConstraintLayout) rootView, paymentNewCardOtpConfirmButton,
          paymentNewCardOtpErrorTitle, paymentNewCardOtpPassword, paymentNewCardOtpPassword1,
          paymentNewCardOtpPassword2, paymentNewCardOtpPassword3, paymentNewCardOtpPassword4,
          paymentNewCardOtpPassword5, paymentNewCardOtpPassword6, paymentNewCardOtpPasswordClick,
          paymentNewCardOtpResendButton, paymentNewCardOtpTitle, paymentNewCardOtpTitleBarrier);
    }
    // Runs only after a break, because the success path returns inside the block. A missing
    // paymentNewCardOtpTitle, for example, gives a message ending in ":id/paymentNewCardOtpTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
