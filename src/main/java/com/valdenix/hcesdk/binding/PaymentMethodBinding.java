/*
 * Binds fragment_payment_method: a LinearLayout root with three LinearLayout rows, a divider view
 * under each, a custom pager and a TabLayout. inflate builds the tree from the layout, and bind
 * checks that all eight children exist before it calls the private constructor, so the public
 * fields are never null. When a child is missing, bind throws and names the first missing id, in
 * lookup order.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.views.PclViewPager;
import androidx.viewbinding.ViewBindings;

public final class PaymentMethodBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the three rows is a LinearLayout, looked up from the ids starting with ll_payment.
   */
  @NonNull
  public final LinearLayout paymentNfc;

  @NonNull
  public final LinearLayout paymentQrcode;

  @NonNull
  public final LinearLayout paymentQrcodeAtm;

  /**
   * Typed as the app's own PclViewPager class, so the view with id paymentContainer must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PclViewPager paymentContainer;

  /**
   * A Material Components TabLayout, looked up from the paymentTab id.
   */
  @NonNull
  public final TabLayout paymentTab;

  /**
   * The three divider fields are plain View, so any view class with the matching v_payment id is
   * accepted.
   */
  @NonNull
  public final View paymentNfcDivider;

  @NonNull
  public final View paymentQrcodeAtmDivider;

  @NonNull
  public final View paymentQrcodeDivider;

  /**
   * Three LinearLayout and three View parameters share types, so a swap between them still
   * compiles; the argument order in bind must follow this list to keep each field tied to its own
   * id.
   */
  private PaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout paymentNfc,
      @NonNull LinearLayout paymentQrcode, @NonNull LinearLayout paymentQrcodeAtm,
      @NonNull PclViewPager paymentContainer, @NonNull TabLayout paymentTab,
      @NonNull View paymentNfcDivider, @NonNull View paymentQrcodeAtmDivider,
      @NonNull View paymentQrcodeDivider) {
    this.rootView = rootView;
    this.paymentNfc = paymentNfc;
    this.paymentQrcode = paymentQrcode;
    this.paymentQrcodeAtm = paymentQrcodeAtm;
    this.paymentContainer = paymentContainer;
    this.paymentTab = paymentTab;
    this.paymentNfcDivider = paymentNfcDivider;
    this.paymentQrcodeAtmDivider = paymentQrcodeAtmDivider;
    this.paymentQrcodeDivider = paymentQrcodeDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it; with
    // false, parent only supplies layout params during inflation and may be null.
    View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The eight lookups run in the order written, and a null ends them at once. For example, if
    // ll_payment_qrcode_atm is missing, paymentNfc and paymentQrcode are found, id stays at
    // R.id.ll_payment_qrcode_atm, and the pager, tab and divider lookups never run.
    missingId: {
      id = R.id.ll_payment_nfc;
      LinearLayout paymentNfc = ViewBindings.findChildViewById(rootView, id);
      if (paymentNfc == null) {
        break missingId;
      }

      id = R.id.ll_payment_qrcode;
      LinearLayout paymentQrcode = ViewBindings.findChildViewById(rootView, id);
      if (paymentQrcode == null) {
        break missingId;
      }

      id = R.id.ll_payment_qrcode_atm;
      LinearLayout paymentQrcodeAtm = ViewBindings.findChildViewById(rootView, id);
      if (paymentQrcodeAtm == null) {
        break missingId;
      }

      id = R.id.paymentContainer;
      // The inferred type makes this assignment cast to PclViewPager, so a plain pager with this
      // id fails with ClassCastException instead of the missing-id error.
      PclViewPager paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.paymentTab;
      TabLayout paymentTab = ViewBindings.findChildViewById(rootView, id);
      if (paymentTab == null) {
        break missingId;
      }

      id = R.id.v_payment_nfc_divider;
      View paymentNfcDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentNfcDivider == null) {
        break missingId;
      }

      id = R.id.v_payment_qrcode_atm_divider;
      View paymentQrcodeAtmDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentQrcodeAtmDivider == null) {
        break missingId;
      }

      id = R.id.v_payment_qrcode_divider;
      // The last lookup, so reaching the return below means all eight children were found.
      View paymentQrcodeDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentQrcodeDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a root of another
      // type throws ClassCastException at this point.
      return new PaymentMethodBinding((LinearLayout) rootView, paymentNfc, paymentQrcode,
          paymentQrcodeAtm, paymentContainer, paymentTab, paymentNfcDivider, paymentQrcodeAtmDivider,
          paymentQrcodeDivider);
    }
    // Reached only by a break, so id is the first child that was not found; getResourceName turns
    // it into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
