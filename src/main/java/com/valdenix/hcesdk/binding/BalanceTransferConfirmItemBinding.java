/*
 * Gives typed access to the views of the balance-transfer confirmation item layout. inflate builds
 * that layout from R.layout.layout_balance_transfer_confirm_item, adds it to a parent only when
 * asked, and hands the root to bind. bind can also be called on its own for a view that was
 * already inflated. It looks up each required child by its R.id value, stops at the first one that
 * is missing and throws, and otherwise passes every found view to the private constructor, so each
 * looked-up field of a returned binding is non-null. The binding only keeps references; the views
 * stay owned by the view tree.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;

/**
 * Instances come only from bind, because the constructor is private. All fields are final and set
 * once, so a binding keeps pointing at the same views for its whole life.
 */
public final class BalanceTransferConfirmItemBinding {
  /**
   * Receives the same object as formRoot; both refer to the inflated root LinearLayout.
   */
  private final LinearLayout rootView;

  public final LinearLayout llFormCollapse;

  public final LinearLayout llFormExpand;

  /**
   * This is the root view itself rather than a looked-up child: bind casts rootView to
   * LinearLayout and passes it both here and as rootView.
   */
  public final LinearLayout formRoot;

  public final LinearLayout llFormPayment;

  public final LinearLayout llReceiverBank;

  public final TextView tvAmount;

  public final TextView tvApr;

  public final TextView tvAprTitle;

  public final TextView tvBtAmount;

  public final TextView tvCardNo;

  public final TextView tvCollapseTitle;

  public final TextView tvMonthlyAmountTitle;

  public final TextView tvMonthlyFee;

  public final TextView tvMonthlyFeeTitle;

  public final TextView tvMonthlyInstalmentAmount;

  public final TextView tvOneOffFee;

  public final TextView tvOneOffFeeTitle;

  public final TextView tvReceiverBank;

  public final TextView tvReceiverCardNo;

  public final TextView tvReceiverFirstName;

  public final TextView tvReceiverLastName;

  public final TextView tvTensor;

  /**
   * Parameter order must match the argument order in bind exactly. Many parameters share the
   * LinearLayout or TextView type, so a swapped pair would still compile but wire the wrong view
   * to a field.
   */
  private BalanceTransferConfirmItemBinding(LinearLayout rootView, LinearLayout llFormCollapse,
      LinearLayout llFormExpand, LinearLayout formRoot, LinearLayout llFormPayment,
      LinearLayout llReceiverBank, TextView tvAmount, TextView tvApr, TextView tvAprTitle,
      TextView tvBtAmount, TextView tvCardNo, TextView tvCollapseTitle,
      TextView tvMonthlyAmountTitle, TextView tvMonthlyFee, TextView tvMonthlyFeeTitle,
      TextView tvMonthlyInstalmentAmount, TextView tvOneOffFee, TextView tvOneOffFeeTitle,
      TextView tvReceiverBank, TextView tvReceiverCardNo, TextView tvReceiverFirstName,
      TextView tvReceiverLastName, TextView tvTensor) {
    this.rootView = rootView;
    this.llFormCollapse = llFormCollapse;
    this.llFormExpand = llFormExpand;
    this.formRoot = formRoot;
    this.llFormPayment = llFormPayment;
    this.llReceiverBank = llReceiverBank;
    this.tvAmount = tvAmount;
    this.tvApr = tvApr;
    this.tvAprTitle = tvAprTitle;
    this.tvBtAmount = tvBtAmount;
    this.tvCardNo = tvCardNo;
    this.tvCollapseTitle = tvCollapseTitle;
    this.tvMonthlyAmountTitle = tvMonthlyAmountTitle;
    this.tvMonthlyFee = tvMonthlyFee;
    this.tvMonthlyFeeTitle = tvMonthlyFeeTitle;
    this.tvMonthlyInstalmentAmount = tvMonthlyInstalmentAmount;
    this.tvOneOffFee = tvOneOffFee;
    this.tvOneOffFeeTitle = tvOneOffFeeTitle;
    this.tvReceiverBank = tvReceiverBank;
    this.tvReceiverCardNo = tvReceiverCardNo;
    this.tvReceiverFirstName = tvReceiverFirstName;
    this.tvReceiverLastName = tvReceiverLastName;
    this.tvTensor = tvTensor;
  }

  /**
   * Inflates with attachToRoot false so that parent, when given, can supply layout parameters
   * without the inflater adding the view. The view is then added by hand only when attachToParent
   * is true, and that case needs a non-null parent or parent.addView throws. bind runs on the new
   * root, so a layout that lacks any required id fails here too.
   */
  public static BalanceTransferConfirmItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_balance_transfer_confirm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout or an equivalent one: it is cast to LinearLayout, and
   * every required id must resolve to a view of the matching type, or a ClassCastException comes
   * from the cast.
   */
  public static BalanceTransferConfirmItemBinding bind(View rootView) {
    // Set before each lookup so that, after a break out of the labelled block, it still holds the
    // id of the lookup that failed.
    int id;
    // Leaving the block by break skips the return and falls through to the exception below. The
    // block cannot finish normally, because it ends in a return.
    missingId: {
      id = R.id.ll_form_collapse;
      // findChildViewById returns null when no matching view is found. The cast passes null
      // through unchanged, and the null check below catches it.
      LinearLayout llFormCollapse = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llFormCollapse == null) {
        break missingId;
      }

      id = R.id.ll_form_expand;
      LinearLayout llFormExpand = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llFormExpand == null) {
        break missingId;
      }

      // Unlike the other views this one is not looked up: the root is cast directly. A root of
      // another type therefore fails here with a ClassCastException, after the first two lookups
      // have succeeded.
      LinearLayout formRoot = (LinearLayout) rootView;

      id = R.id.ll_form_payment;
      LinearLayout llFormPayment = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llFormPayment == null) {
        break missingId;
      }

      id = R.id.ll_receiver_bank;
      LinearLayout llReceiverBank = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llReceiverBank == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_apr;
      TextView tvApr = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvApr == null) {
        break missingId;
      }

      id = R.id.tv_apr_title;
      TextView tvAprTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAprTitle == null) {
        break missingId;
      }

      id = R.id.tv_bt_amount;
      TextView tvBtAmount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvBtAmount == null) {
        break missingId;
      }

      id = R.id.tv_card_no;
      TextView tvCardNo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.tv_collapse_title;
      TextView tvCollapseTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCollapseTitle == null) {
        break missingId;
      }

      id = R.id.tv_monthly_amount_title;
      TextView tvMonthlyAmountTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_monthly_fee;
      TextView tvMonthlyFee = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyFee == null) {
        break missingId;
      }

      id = R.id.tv_monthly_fee_title;
      TextView tvMonthlyFeeTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_monthly_instalment_amount;
      TextView tvMonthlyInstalmentAmount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyInstalmentAmount == null) {
        break missingId;
      }

      id = R.id.tv_one_off_fee;
      TextView tvOneOffFee = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvOneOffFee == null) {
        break missingId;
      }

      id = R.id.tv_one_off_fee_title;
      TextView tvOneOffFeeTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvOneOffFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_receiver_bank;
      TextView tvReceiverBank = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverBank == null) {
        break missingId;
      }

      id = R.id.tv_receiver_card_no;
      TextView tvReceiverCardNo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverCardNo == null) {
        break missingId;
      }

      id = R.id.tv_receiver_first_name;
      TextView tvReceiverFirstName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverFirstName == null) {
        break missingId;
      }

      id = R.id.tv_receiver_last_name;
      TextView tvReceiverLastName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverLastName == null) {
        break missingId;
      }

      id = R.id.tv_tensor;
      TextView tvTensor = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTensor == null) {
        break missingId;
      }

      // formRoot is passed twice, once as the private root and once as the public formRoot field.
      return new BalanceTransferConfirmItemBinding(formRoot, llFormCollapse,
          llFormExpand, formRoot, llFormPayment, llReceiverBank, tvAmount, tvApr, tvAprTitle,
          tvBtAmount, tvCardNo, tvCollapseTitle, tvMonthlyAmountTitle, tvMonthlyFee,
          tvMonthlyFeeTitle, tvMonthlyInstalmentAmount, tvOneOffFee, tvOneOffFeeTitle,
          tvReceiverBank, tvReceiverCardNo, tvReceiverFirstName, tvReceiverLastName, tvTensor);
    }
    // Example: if both ll_form_expand and tv_apr are absent, the block breaks at ll_form_expand
    // and tv_apr is never checked. id still holds R.id.ll_form_expand, and getResourceName turns
    // it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
