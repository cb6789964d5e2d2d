package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;

/**
 * Holds one reference to each view in R.layout.layout_balance_transfer_item. Instances come only
 * from bind, which returns an instance only when every listed view was found, so no field is ever
 * null. Adding a view to the layout needs a field, a constructor parameter, a lookup step and a
 * constructor argument, all in matching order.
 */
public final class BalanceTransferItemBinding {
  /** The root view of this binding. */
  private final LinearLayout rootView;

  /** the view to assign to the binding field 'btn_card_bt_calculate' in the corresponding layout */
  public final Button btnCardBtCalculate;

  /** the view to assign to the binding field 'btn_card_bt_limit_edit' in the corresponding layout */
  public final Button btnCardBtLimitEdit;

  /** the view to assign to the binding field 'btn_cli_other_submit' in the corresponding layout */
  public final Button btnCliOtherSubmit;

  /** the view to assign to the binding field 'btn_credit_card_ocr' in the corresponding layout */
  public final ImageButton btnCreditCardOcr;

  /** the view to assign to the binding field 'btn_instant_cli_submit' in the corresponding layout */
  public final Button btnInstantCliSubmit;

  /** the view to assign to the binding field 'et_card_no_1' in the corresponding layout */
  public final EditText etCardNo1;

  /** the view to assign to the binding field 'et_card_no_2' in the corresponding layout */
  public final EditText etCardNo2;

  /** the view to assign to the binding field 'et_card_no_3' in the corresponding layout */
  public final EditText etCardNo3;

  /** the view to assign to the binding field 'et_card_no_4' in the corresponding layout */
  public final EditText etCardNo4;

  /**
   * the view to assign to the binding field 'et_first_name' in the corresponding layout
   *
   */
  public final EditText etFirstName;

  /** the view to assign to the binding field 'et_last_name' in the corresponding layout */
  public final EditText etLastName;

  /** the view to assign to the binding field 'ib_info' in the corresponding layout */
  public final ImageButton ibInfo;

  /** the view to assign to the binding field 'input_bt_amount' in the corresponding layout */
  public final PclInput inputBtAmount;

  /** the view to assign to the binding field 'iv_arrow' in the corresponding layout */
  public final ImageView ivArrow;

  /**
   * the view to assign to the binding field 'll_bt_amount' in the corresponding layout
   *
   */
  public final LinearLayout llBtAmount;

  /** the view to assign to the binding field 'll_card_no' in the corresponding layout */
  public final LinearLayout llCardNo;

  /**
   * the view to assign to the binding field 'll_cli' in the corresponding layout
   *
   */
  public final LinearLayout llCli;

  /** the view to assign to the binding field 'll_first_name' in the corresponding layout */
  public final LinearLayout llFirstName;

  /**
   * the view to assign to the binding field 'll_form_collapse' in the corresponding layout
   *
   */
  public final LinearLayout llFormCollapse;

  /**
   * the view to assign to the binding field 'll_form_expand' in the corresponding layout
   *
   */
  public final LinearLayout llFormExpand;

  /** the root view of the corresponding layout */
  public final LinearLayout llRoot;

  /** the view to assign to the binding field 'll_last_name' in the corresponding layout */
  public final LinearLayout llLastName;

  /** the view to assign to the binding field 'll_plan' in the corresponding layout */
  public final LinearLayout llPlan;

  /** the view to assign to the binding field 'll_plan_tensor' in the corresponding layout */
  public final LinearLayout llPlanTensor;

  /** the view to assign to the binding field 'll_plan_tensor_free' in the corresponding layout */
  public final LinearLayout llPlanTensorFree;

  /**
   * the view to assign to the binding field 'll_select_bank' in the corresponding layout
   *
   */
  public final LinearLayout llSelectBank;

  /** the view to assign to the binding field 'rg_plan_tensor' in the corresponding layout */
  public final RadioGroup rgPlanTensor;

  /**
   * the view to assign to the binding field 'rg_plan_tensor_free' in the corresponding layout
   *
   */
  public final RadioGroup rgPlanTensorFree;

  /**
   * the view to assign to the binding field 'sp_select_bank' in the corresponding layout
   *
   */
  public final Spinner spSelectBank;

  /**
   * the view to assign to the binding field 'textView_card_bt_form_amount_remarks' in the
   * corresponding layout
   *
   */
  public final TextView tvBtFormAmountRemarks;

  /**
   * the view to assign to the binding field 'textView_card_bt_form_confirm_remark' in the
   * corresponding layout
   *
   */
  public final TextView tvBtFormConfirmRemark;

  /** the view to assign to the binding field 'tv_bt_amount' in the corresponding layout */
  public final TextView tvBtAmount;

  /**
   * the view to assign to the binding field 'tv_bt_amount_error' in the corresponding layout
   *
   */
  public final TextView tvBtAmountError;

  /** the view to assign to the binding field 'tv_card_no' in the corresponding layout */
  public final TextView tvCardNo;

  /** the view to assign to the binding field 'tv_card_no_error' in the corresponding layout */
  public final TextView tvCardNoError;

  /**
   * the view to assign to the binding field 'tv_cli_common_desc' in the corresponding layout
   *
   */
  public final TextView tvCliCommonDesc;

  /** the view to assign to the binding field 'tv_cli_desc' in the corresponding layout */
  public final TextView tvCliDesc;

  /** the view to assign to the binding field 'tv_collapse_title' in the corresponding layout */
  public final TextView tvCollapseTitle;

  /**
   * the view to assign to the binding field 'tv_instant_cli_desc' in the corresponding layout
   *
   */
  public final TextView tvInstantCliDesc;

  /** the view to assign to the binding field 'tv_monthy_fee' in the corresponding layout */
  public final TextView tvMonthyFee;

  /**
   * the view to assign to the binding field 'tv_monthy_fee_title' in the corresponding layout
   *
   */
  public final TextView tvMonthyFeeTitle;

  /** the view to assign to the binding field 'tv_one_off_fee' in the corresponding layout */
  public final TextView tvOneOffFee;

  /**
   * the view to assign to the binding field 'tv_one_off_fee_title' in the corresponding layout
   *
   */
  public final TextView tvOneOffFeeTitle;

  /**
   * Only bind calls this, so every argument has already been checked for null. Many parameters
   * share a type, such as the fifteen TextViews and twelve LinearLayouts besides the root, so
   * swapping two arguments still compiles and binds a field to the wrong view. The argument list
   * in bind must follow this parameter order exactly.
   */
  private BalanceTransferItemBinding(
      LinearLayout rootView,
      Button btnCardBtCalculate,
      Button btnCardBtLimitEdit,
      Button btnCliOtherSubmit,
      ImageButton btnCreditCardOcr,
      Button btnInstantCliSubmit,
      EditText etCardNo1,
      EditText etCardNo2,
      EditText etCardNo3,
      EditText etCardNo4,
      EditText etFirstName,
      EditText etLastName,
      ImageButton ibInfo,
      PclInput inputBtAmount,
      ImageView ivArrow,
      LinearLayout llBtAmount,
      LinearLayout llCardNo,
      LinearLayout llCli,
      LinearLayout llFirstName,
      LinearLayout llFormCollapse,
      LinearLayout llFormExpand,
      LinearLayout llRoot,
      LinearLayout llLastName,
      LinearLayout llPlan,
      LinearLayout llPlanTensor,
      LinearLayout llPlanTensorFree,
      LinearLayout llSelectBank,
      RadioGroup rgPlanTensor,
      RadioGroup rgPlanTensorFree,
      Spinner spSelectBank,
      TextView tvBtFormAmountRemarks,
      TextView tvBtFormConfirmRemark,
      TextView tvBtAmount,
      TextView tvBtAmountError,
      TextView tvCardNo,
      TextView tvCardNoError,
      TextView tvCliCommonDesc,
      TextView tvCliDesc,
      TextView tvCollapseTitle,
      TextView tvInstantCliDesc,
      TextView tvMonthyFee,
      TextView tvMonthyFeeTitle,
      TextView tvOneOffFee,
      TextView tvOneOffFeeTitle) {
    this.rootView = rootView;
    this.btnCardBtCalculate = btnCardBtCalculate;
    this.btnCardBtLimitEdit = btnCardBtLimitEdit;
    this.btnCliOtherSubmit = btnCliOtherSubmit;
    this.btnCreditCardOcr = btnCreditCardOcr;
    this.btnInstantCliSubmit = btnInstantCliSubmit;
    this.etCardNo1 = etCardNo1;
    this.etCardNo2 = etCardNo2;
    this.etCardNo3 = etCardNo3;
    this.etCardNo4 = etCardNo4;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.ibInfo = ibInfo;
    this.inputBtAmount = inputBtAmount;
    this.ivArrow = ivArrow;
    this.llBtAmount = llBtAmount;
    this.llCardNo = llCardNo;
    this.llCli = llCli;
    this.llFirstName = llFirstName;
    this.llFormCollapse = llFormCollapse;
    this.llFormExpand = llFormExpand;
    // llRoot is never looked up by ID; it is the layout's root itself, so it always equals
    // rootView.
    this.llRoot = llRoot;
    this.llLastName = llLastName;
    this.llPlan = llPlan;
    this.llPlanTensor = llPlanTensor;
    this.llPlanTensorFree = llPlanTensorFree;
    this.llSelectBank = llSelectBank;
    this.rgPlanTensor = rgPlanTensor;
    this.rgPlanTensorFree = rgPlanTensorFree;
    this.spSelectBank = spSelectBank;
    this.tvBtFormAmountRemarks = tvBtFormAmountRemarks;
    this.tvBtFormConfirmRemark = tvBtFormConfirmRemark;
    this.tvBtAmount = tvBtAmount;
    this.tvBtAmountError = tvBtAmountError;
    this.tvCardNo = tvCardNo;
    this.tvCardNoError = tvCardNoError;
    this.tvCliCommonDesc = tvCliCommonDesc;
    this.tvCliDesc = tvCliDesc;
    this.tvCollapseTitle = tvCollapseTitle;
    this.tvInstantCliDesc = tvInstantCliDesc;
    this.tvMonthyFee = tvMonthyFee;
    this.tvMonthyFeeTitle = tvMonthyFeeTitle;
    this.tvOneOffFee = tvOneOffFee;
    this.tvOneOffFeeTitle = tvOneOffFeeTitle;
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException. The layout is inflated and bound in either case.
   */
  public static BalanceTransferItemBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so that inflate returns the layout's own root. Passing
    // true would return parent instead, and bind would then search parent and cast it to
    // LinearLayout. Passing parent still lets the inflater build layout params for the root from
    // the parent's type.
    View root = inflater.inflate(R.layout.layout_balance_transfer_item, parent, false);
    if (attachToParent) {
      // The view is added only after inflation. The binding is built from root afterwards, so its
      // fields point into the tree that now sits under parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that holds every ID below. A root of any other type fails with
   * a ClassCastException rather than the missing-view message.
   */
  public static BalanceTransferItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw
    // below. At that point id holds the last value assigned, which is the ID that was just
    // checked. Each id assignment must therefore stay before its own lookup.
    missingId:
    {
      id = R.id.btn_card_bt_calculate;
      // If a view with this ID exists but has another class, this cast throws a ClassCastException
      // and the missing-view message is never reached. The same holds for every cast below.
      Button btnCardBtCalculate = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCardBtCalculate == null) {
        break missingId;
      }

      id = R.id.btn_card_bt_limit_edit;
      Button btnCardBtLimitEdit = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCardBtLimitEdit == null) {
        break missingId;
      }

      id = R.id.btn_cli_other_submit;
      Button btnCliOtherSubmit = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCliOtherSubmit == null) {
        break missingId;
      }

      id = R.id.btn_credit_card_ocr;
      ImageButton btnCreditCardOcr = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCreditCardOcr == null) {
        break missingId;
      }

      id = R.id.btn_instant_cli_submit;
      Button btnInstantCliSubmit = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnInstantCliSubmit == null) {
        break missingId;
      }

      id = R.id.et_card_no_1;
      EditText etCardNo1 = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etCardNo1 == null) {
        break missingId;
      }

      id = R.id.et_card_no_2;
      EditText etCardNo2 = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etCardNo2 == null) {
        break missingId;
      }

      id = R.id.et_card_no_3;
      EditText etCardNo3 = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etCardNo3 == null) {
        break missingId;
      }

      id = R.id.et_card_no_4;
      EditText etCardNo4 = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etCardNo4 == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      EditText etFirstName = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      EditText etLastName = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.ib_info;
      ImageButton ibInfo = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ibInfo == null) {
        break missingId;
      }

      id = R.id.input_bt_amount;
      // PclInput is a custom view, so the layout must declare this ID with that class or a
      // subclass for the cast to pass.
      PclInput inputBtAmount = (PclInput) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputBtAmount == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_bt_amount;
      LinearLayout llBtAmount = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llBtAmount == null) {
        break missingId;
      }

      id = R.id.ll_card_no;
      LinearLayout llCardNo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llCardNo == null) {
        break missingId;
      }

      id = R.id.ll_cli;
      LinearLayout llCli = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llCli == null) {
        break missingId;
      }

      id = R.id.ll_first_name;
      LinearLayout llFirstName = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llFirstName == null) {
        break missingId;
      }

      id = R.id.ll_form_collapse;
      LinearLayout llFormCollapse = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llFormCollapse == null) {
        break missingId;
      }

      id = R.id.ll_form_expand;
      LinearLayout llFormExpand = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llFormExpand == null) {
        break missingId;
      }

      // There is no lookup and no null check here, and id is not reassigned. A failed break can
      // therefore never report this view. The cast fails when the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_last_name;
      LinearLayout llLastName = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llLastName == null) {
        break missingId;
      }

      id = R.id.ll_plan;
      LinearLayout llPlan = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llPlan == null) {
        break missingId;
      }

      id = R.id.ll_plan_tensor;
      LinearLayout llPlanTensor = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llPlanTensor == null) {
        break missingId;
      }

      id = R.id.ll_plan_tensor_free;
      LinearLayout llPlanTensorFree = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llPlanTensorFree == null) {
        break missingId;
      }

      id = R.id.ll_select_bank;
      LinearLayout llSelectBank = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llSelectBank == null) {
        break missingId;
      }

      id = R.id.rg_plan_tensor;
      RadioGroup rgPlanTensor = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rgPlanTensor == null) {
        break missingId;
      }

      id = R.id.rg_plan_tensor_free;
      RadioGroup rgPlanTensorFree = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rgPlanTensorFree == null) {
        break missingId;
      }

      id = R.id.sp_select_bank;
      Spinner spSelectBank = (Spinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spSelectBank == null) {
        break missingId;
      }

      id = R.id.textView_card_bt_form_amount_remarks;
      TextView tvBtFormAmountRemarks = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvBtFormAmountRemarks == null) {
        break missingId;
      }

      id = R.id.textView_card_bt_form_confirm_remark;
      TextView tvBtFormConfirmRemark = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvBtFormConfirmRemark == null) {
        break missingId;
      }

      id = R.id.tv_bt_amount;
      TextView tvBtAmount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvBtAmount == null) {
        break missingId;
      }

      id = R.id.tv_bt_amount_error;
      TextView tvBtAmountError = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvBtAmountError == null) {
        break missingId;
      }

      id = R.id.tv_card_no;
      TextView tvCardNo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.tv_card_no_error;
      TextView tvCardNoError = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCardNoError == null) {
        break missingId;
      }

      id = R.id.tv_cli_common_desc;
      TextView tvCliCommonDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCliCommonDesc == null) {
        break missingId;
      }

      id = R.id.tv_cli_desc;
      TextView tvCliDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCliDesc == null) {
        break missingId;
      }

      id = R.id.tv_collapse_title;
      TextView tvCollapseTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCollapseTitle == null) {
        break missingId;
      }

      id = R.id.tv_instant_cli_desc;
      TextView tvInstantCliDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvInstantCliDesc == null) {
        break missingId;
      }

      id = R.id.tv_monthy_fee;
      TextView tvMonthyFee = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMonthyFee == null) {
        break missingId;
      }

      id = R.id.tv_monthy_fee_title;
      TextView tvMonthyFeeTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMonthyFeeTitle == null) {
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

      // The cast here and llRoot both use the same rootView object, so the rootView and llRoot
      // fields always match.
      return new BalanceTransferItemBinding(
          (LinearLayout) rootView,
          btnCardBtCalculate,
          btnCardBtLimitEdit,
          btnCliOtherSubmit,
          btnCreditCardOcr,
          btnInstantCliSubmit,
          etCardNo1,
          etCardNo2,
          etCardNo3,
          etCardNo4,
          etFirstName,
          etLastName,
          ibInfo,
          inputBtAmount,
          ivArrow,
          llBtAmount,
          llCardNo,
          llCli,
          llFirstName,
          llFormCollapse,
          llFormExpand,
          llRoot,
          llLastName,
          llPlan,
          llPlanTensor,
          llPlanTensorFree,
          llSelectBank,
          rgPlanTensor,
          rgPlanTensorFree,
          spSelectBank,
          tvBtFormAmountRemarks,
          tvBtFormConfirmRemark,
          tvBtAmount,
          tvBtAmountError,
          tvCardNo,
          tvCardNoError,
          tvCliCommonDesc,
          tvCliDesc,
          tvCollapseTitle,
          tvInstantCliDesc,
          tvMonthyFee,
          tvMonthyFeeTitle,
          tvOneOffFee,
          tvOneOffFeeTitle);
    }
    // This line is reached only through a break, so id is always one of the R.id values assigned
    // above. Resources.getResourceName returns the full name, including package and type, which
    // makes the message point at the exact entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a null return. Callers get a binding with all fields
    // filled or an exception, never a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
