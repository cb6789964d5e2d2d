/*
 * Binds a confirmation screen inside a ScrollView root. It holds seventeen TextViews for account,
 * amount, rate, tenor, fee, instalment, principal and remark text, two terms CheckBoxes with their
 * LinearLayouts, a confirm Button, a PclTintButton and a Group bound from R.id.cliAmount. inflate
 * builds fragment_quick_cash_dac_confirmation and passes its root to bind. bind finds all
 * twenty-four children in a fixed order before the private constructor stores them. One absent
 * view stops binding with a NullPointerException naming it, so every public field is set whenever
 * an instance exists.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import androidx.viewbinding.ViewBindings;

public final class ZenveFenDacConfirmationBinding {
  /**
   * A ScrollView holds a single direct child, so the bound views sit inside that child.
   * findChildViewById searches the whole subtree below the root, so it reaches them at any depth.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountHolder;

  @NonNull
  public final TextView accountNo;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView apr;

  @NonNull
  public final TextView aprTitle;

  @NonNull
  public final TextView cliAmount;

  /**
   * R.id.cliAmount names this Group, not the cliAmount TextView, which uses the
   * textView_zenvefen_dac_confirmation_cliAmount ID. Swapping the two IDs would bind the wrong
   * views. A ConstraintLayout Group sets the visibility of the views it references, so hiding it
   * hides those views too.
   */
  @NonNull
  public final Group cliAmountGroup;

  @NonNull
  public final TextView cliAmountTitle;

  @NonNull
  public final CheckBox cliTermsCheckBox;

  @NonNull
  public final LinearLayout cliTncLayout;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView monthlyHandlingFeeAmount;

  @NonNull
  public final TextView monthlyHandlingFeeAmountTitle;

  @NonNull
  public final TextView monthlyHandlingFeeRate;

  @NonNull
  public final TextView monthlyHandlingFeeRateTitle;

  @NonNull
  public final TextView monthlyInstalmentAmount;

  @NonNull
  public final TextView monthlyInstalmentAmountTitle;

  @NonNull
  public final TextView monthlyPrincipalAmount;

  @NonNull
  public final TextView monthlyPrincipalAmountTitle;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView tenor;

  /**
   * PclTintButton is a project widget. The layout must declare that class at its ID, or the
   * assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final PclTintButton tncInfoButton;

  @NonNull
  public final LinearLayout tncLayout;

  @NonNull
  public final CheckBox termsCheckBox;

  /**
   * The parameters follow the field order, while bind looks views up in a different order.
   * Seventeen parameters are TextViews, so a misplaced argument compiles and shows its text in the
   * wrong view.
   */
  private ZenveFenDacConfirmationBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountHolder, @NonNull TextView accountNo, @NonNull TextView amount,
      @NonNull TextView apr, @NonNull TextView aprTitle, @NonNull TextView cliAmount,
      @NonNull Group cliAmountGroup, @NonNull TextView cliAmountTitle,
      @NonNull CheckBox cliTermsCheckBox, @NonNull LinearLayout cliTncLayout,
      @NonNull Button confirmButton, @NonNull TextView monthlyHandlingFeeAmount,
      @NonNull TextView monthlyHandlingFeeAmountTitle, @NonNull TextView monthlyHandlingFeeRate,
      @NonNull TextView monthlyHandlingFeeRateTitle, @NonNull TextView monthlyInstalmentAmount,
      @NonNull TextView monthlyInstalmentAmountTitle, @NonNull TextView monthlyPrincipalAmount,
      @NonNull TextView monthlyPrincipalAmountTitle, @NonNull TextView remark,
      @NonNull TextView tenor, @NonNull PclTintButton tncInfoButton,
      @NonNull LinearLayout tncLayout, @NonNull CheckBox termsCheckBox) {
    this.rootView = rootView;
    this.accountHolder = accountHolder;
    this.accountNo = accountNo;
    this.amount = amount;
    this.apr = apr;
    this.aprTitle = aprTitle;
    this.cliAmount = cliAmount;
    this.cliAmountGroup = cliAmountGroup;
    this.cliAmountTitle = cliAmountTitle;
    this.cliTermsCheckBox = cliTermsCheckBox;
    this.cliTncLayout = cliTncLayout;
    this.confirmButton = confirmButton;
    this.monthlyHandlingFeeAmount = monthlyHandlingFeeAmount;
    this.monthlyHandlingFeeAmountTitle = monthlyHandlingFeeAmountTitle;
    this.monthlyHandlingFeeRate = monthlyHandlingFeeRate;
    this.monthlyHandlingFeeRateTitle = monthlyHandlingFeeRateTitle;
    this.monthlyInstalmentAmount = monthlyInstalmentAmount;
    this.monthlyInstalmentAmountTitle = monthlyInstalmentAmountTitle;
    this.monthlyPrincipalAmount = monthlyPrincipalAmount;
    this.monthlyPrincipalAmountTitle = monthlyPrincipalAmountTitle;
    this.remark = remark;
    this.tenor = tenor;
    this.tncInfoButton = tncInfoButton;
    this.tncLayout = tncLayout;
    this.termsCheckBox = termsCheckBox;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  /**
   * parent only supplies LayoutParams, because attachToRoot is false and inflate returns the
   * layout root. Attaching goes through addView, so attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static ZenveFenDacConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_quick_cash_dac_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a ScrollView whose subtree holds all twenty-four IDs. A root that is
   * not a ViewGroup makes the first lookup return null, so the error names the confirm button's
   * ID.
   */
  @NonNull
  public static ZenveFenDacConfirmationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are absent. If both remark and
      // tenor are missing, binding stops at zenvefen_dac_remark and never checks tenor.
      id = R.id.button_zenvefen_dac_confirmation_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.button_zenvefen_dac_confirmation_tnc_info;
      PclTintButton tncInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (tncInfoButton == null) {
        break missingId;
      }

      id = R.id.checkBox_zenvefen_dac_cli_terms_and_conditions;
      CheckBox cliTermsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (cliTermsCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBox_zenvefen_dac_terms_and_conditions;
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      // A Group is a View subclass, so the same child search finds it. A view of another class at
      // this ID makes the implicit cast throw ClassCastException.
      id = R.id.cliAmount;
      Group cliAmountGroup = ViewBindings.findChildViewById(rootView, id);
      if (cliAmountGroup == null) {
        break missingId;
      }

      id = R.id.zenvefen_dac_cli_tnc;
      LinearLayout cliTncLayout = ViewBindings.findChildViewById(rootView, id);
      if (cliTncLayout == null) {
        break missingId;
      }

      id = R.id.zenvefen_dac_remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.zenvefen_dac_tnc;
      LinearLayout tncLayout = ViewBindings.findChildViewById(rootView, id);
      if (tncLayout == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_accountHolder;
      TextView accountHolder = ViewBindings.findChildViewById(rootView, id);
      if (accountHolder == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_accountNo;
      TextView accountNo = ViewBindings.findChildViewById(rootView, id);
      if (accountNo == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_apr;
      TextView apr = ViewBindings.findChildViewById(rootView, id);
      if (apr == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_apr_title;
      TextView aprTitle = ViewBindings.findChildViewById(rootView, id);
      if (aprTitle == null) {
        break missingId;
      }

      // This TextView lookup is separate from the Group lookup above, and both must succeed for
      // binding to finish.
      id = R.id.textView_zenvefen_dac_confirmation_cliAmount;
      TextView cliAmount = ViewBindings.findChildViewById(rootView, id);
      if (cliAmount == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_cliAmount_title;
      TextView cliAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (cliAmountTitle == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeAmount;
      TextView monthlyHandlingFeeAmount = ViewBindings.findChildViewById(rootView, id);
      if (monthlyHandlingFeeAmount == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeAmount_title;
      TextView monthlyHandlingFeeAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyHandlingFeeAmountTitle == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeRate;
      TextView monthlyHandlingFeeRate = ViewBindings.findChildViewById(rootView, id);
      if (monthlyHandlingFeeRate == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeRate_title;
      TextView monthlyHandlingFeeRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyHandlingFeeRateTitle == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyInstalmentAmount;
      TextView monthlyInstalmentAmount = ViewBindings.findChildViewById(rootView, id);
      if (monthlyInstalmentAmount == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyInstalmentAmount_title;
      TextView monthlyInstalmentAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyInstalmentAmountTitle == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyPrincipalAmount;
      TextView monthlyPrincipalAmount = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrincipalAmount == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyPrincipalAmount_title;
      TextView monthlyPrincipalAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrincipalAmountTitle == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_tenor;
      TextView tenor = ViewBindings.findChildViewById(rootView, id);
      if (tenor == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order above.
      // rootView must be a ScrollView, or this cast throws ClassCastException.
      return new ZenveFenDacConfirmationBinding((ScrollView) rootView, accountHolder, accountNo,
          amount, apr, aprTitle, cliAmount, cliAmountGroup, cliAmountTitle, cliTermsCheckBox,
          cliTncLayout, confirmButton, monthlyHandlingFeeAmount, monthlyHandlingFeeAmountTitle,
          monthlyHandlingFeeRate, monthlyHandlingFeeRateTitle, monthlyInstalmentAmount,
          monthlyInstalmentAmountTitle, monthlyPrincipalAmount, monthlyPrincipalAmountTitle,
          remark, tenor, tncInfoButton, tncLayout, termsCheckBox);
    }
    // id holds the failing lookup's ID. For example, a missing tenor text leaves
    // R.id.textView_zenvefen_dac_confirmation_tenor here, and getResourceName returns it in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException rather than an inflation exception, so
    // handlers for InflateException do not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
