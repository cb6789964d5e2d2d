/*
 * Wraps the statement instalment confirmation layout, whose root is a ScrollView, in fourteen
 * typed child references. inflate builds the tree and passes its root to bind. bind fetches each
 * child by ID in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first ID it could not find.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, which rejects any null child;
 * every child field is therefore non-null once an instance exists.
 */
public final class FragmentStatementInstalmentConfirmationBinding {
  public final Button nextBtn;

  public final PclTintButton tncInfoBtn;

  public final CheckBox tncCheckBox;

  public final TextView tvApr;

  public final TextView tvAprTitle;

  public final TextView tvInstalmentAmount;

  public final TextView tvMonthlyFee;

  public final TextView tvMonthlyFeeTitle;

  public final TextView tvMonthlyInstalmentAmount;

  public final TextView tvMonthlyInstalmentAmountTitle;

  public final TextView tvOneOffFee;

  public final TextView tvOneOffFeeTitle;

  public final TextView tvStatementDate;

  public final TextView tvTensor;

  /**
   * Kept private and returned by getRoot already typed as ScrollView, so callers need no cast.
   */
  private final ScrollView rootView;

  /**
   * Arguments are stored as given; bind has already rejected nulls, so the constructor does no
   * checks of its own.
   */
  private FragmentStatementInstalmentConfirmationBinding(ScrollView rootView, Button nextBtn,
      PclTintButton tncInfoBtn, CheckBox tncCheckBox, TextView tvApr, TextView tvAprTitle,
      TextView tvInstalmentAmount, TextView tvMonthlyFee, TextView tvMonthlyFeeTitle,
      TextView tvMonthlyInstalmentAmount, TextView tvMonthlyInstalmentAmountTitle,
      TextView tvOneOffFee, TextView tvOneOffFeeTitle, TextView tvStatementDate, TextView tvTensor) {
    this.rootView = rootView;
    this.nextBtn = nextBtn;
    this.tncInfoBtn = tncInfoBtn;
    this.tncCheckBox = tncCheckBox;
    this.tvApr = tvApr;
    this.tvAprTitle = tvAprTitle;
    this.tvInstalmentAmount = tvInstalmentAmount;
    this.tvMonthlyFee = tvMonthlyFee;
    this.tvMonthlyFeeTitle = tvMonthlyFeeTitle;
    this.tvMonthlyInstalmentAmount = tvMonthlyInstalmentAmount;
    this.tvMonthlyInstalmentAmountTitle = tvMonthlyInstalmentAmountTitle;
    this.tvOneOffFee = tvOneOffFee;
    this.tvOneOffFeeTitle = tvOneOffFeeTitle;
    this.tvStatementDate = tvStatementDate;
    this.tvTensor = tvTensor;
  }


  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentStatementInstalmentConfirmationBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passes false as attachToRoot, so the parent only supplies layout parameters. addView does
    // the attaching when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_statement_instalment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStatementInstalmentConfirmationBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup, so when a check breaks out of the block, id still
    // names the missing view. If two views are absent, only the one checked first is reported.
    missingId: {
      id = R.id.btn_instalment_confirmation_next;
      Button nextBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.btn_instalment_confirmation_tnc_info;
      // If the view with this ID has another type, this cast fails with ClassCastException rather
      // than with this block's NullPointerException; the same holds for the casts to CheckBox and
      // TextView.
      PclTintButton tncInfoBtn = (PclTintButton) ViewBindings.findChildViewById(rootView, id);
      if (tncInfoBtn == null) {
        break missingId;
      }

      id = R.id.cb_instalment_confirmation_tnc;
      CheckBox tncCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (tncCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_apr;
      TextView tvApr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApr == null) {
        break missingId;
      }

      id = R.id.tv_apr_title;
      TextView tvAprTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAprTitle == null) {
        break missingId;
      }

      id = R.id.tv_instalment_amount;
      TextView tvInstalmentAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstalmentAmount == null) {
        break missingId;
      }

      id = R.id.tv_monthly_fee;
      TextView tvMonthlyFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyFee == null) {
        break missingId;
      }

      id = R.id.tv_monthly_fee_title;
      TextView tvMonthlyFeeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_monthly_instalment_amount;
      TextView tvMonthlyInstalmentAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyInstalmentAmount == null) {
        break missingId;
      }

      id = R.id.tv_monthly_instalment_amount_title;
      TextView tvMonthlyInstalmentAmountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyInstalmentAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_one_off_fee;
      TextView tvOneOffFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOneOffFee == null) {
        break missingId;
      }

      id = R.id.tv_one_off_fee_title;
      TextView tvOneOffFeeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOneOffFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_statement_date;
      TextView tvStatementDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatementDate == null) {
        break missingId;
      }

      id = R.id.tv_tensor;
      TextView tvTensor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTensor == null) {
        break missingId;
      }

      // The unchecked cast requires the bound root to be a ScrollView, matching getRoot's return
      // type.
      return new FragmentStatementInstalmentConfirmationBinding((ScrollView) rootView, nextBtn,
          tncInfoBtn, tncCheckBox, tvApr, tvAprTitle, tvInstalmentAmount, tvMonthlyFee,
          tvMonthlyFeeTitle, tvMonthlyInstalmentAmount, tvMonthlyInstalmentAmountTitle,
          tvOneOffFee, tvOneOffFeeTitle, tvStatementDate, tvTensor);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message, and itself throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
