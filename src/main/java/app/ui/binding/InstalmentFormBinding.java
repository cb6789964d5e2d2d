/*
 * Gives typed access to the views of the statement instalment form: a next button, a terms-info
 * button, an amount input with its title and action image, a plan radio group, and the monthly and
 * one-off fee texts with their titles. inflate builds the layout and passes its root to bind. bind
 * finds each child by ID in a fixed order and either returns an instance holding every view or
 * throws, naming the first ID that was missing. The root is a ScrollView and is also exposed as
 * the scrollView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTintButton;

public final class InstalmentFormBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnInstalmentNext;

  @NonNull
  public final PclTintButton btnInstalmentTncInfo;

  @NonNull
  public final PclInput inputAvailableInstalmentAmount;

  @NonNull
  public final ImageView ivInstalmentAmountAction;

  @NonNull
  public final RadioGroup rgPlan;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for it, so
   * getRoot() and scrollView return one view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvInstalmentAmountTitle;

  @NonNull
  public final TextView tvMonthyFee;

  @NonNull
  public final TextView tvMonthyFeeTitle;

  @NonNull
  public final TextView tvOneOffFee;

  @NonNull
  public final TextView tvOneOffFeeTitle;

  private InstalmentFormBinding(@NonNull ScrollView rootView, @NonNull Button btnInstalmentNext,
      @NonNull PclTintButton btnInstalmentTncInfo,
      @NonNull PclInput inputAvailableInstalmentAmount, @NonNull ImageView ivInstalmentAmountAction,
      @NonNull RadioGroup rgPlan, @NonNull ScrollView scrollView,
      @NonNull TextView tvInstalmentAmountTitle, @NonNull TextView tvMonthyFee,
      @NonNull TextView tvMonthyFeeTitle, @NonNull TextView tvOneOffFee,
      @NonNull TextView tvOneOffFeeTitle) {
    // Only stores the arguments; bind has already checked each one, and because this constructor
    // is private, all eleven public fields of an instance are non-null.
    this.rootView = rootView;
    this.btnInstalmentNext = btnInstalmentNext;
    this.btnInstalmentTncInfo = btnInstalmentTncInfo;
    this.inputAvailableInstalmentAmount = inputAvailableInstalmentAmount;
    this.ivInstalmentAmountAction = ivInstalmentAmountAction;
    this.rgPlan = rgPlan;
    this.scrollView = scrollView;
    this.tvInstalmentAmountTitle = tvInstalmentAmountTitle;
    this.tvMonthyFee = tvMonthyFee;
    this.tvMonthyFeeTitle = tvMonthyFeeTitle;
    this.tvOneOffFee = tvOneOffFee;
    this.tvOneOffFeeTitle = tvOneOffFeeTitle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InstalmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater return the layout root itself instead of parent; parent
    // still supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_statement_instalment_form, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstalmentFormBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_instalment_next;
      Button btnInstalmentNext = ViewBindings.findChildViewById(rootView, id);
      if (btnInstalmentNext == null) {
        break missingId;
      }

      id = R.id.btn_instalment_tnc_info;
      PclTintButton btnInstalmentTncInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInstalmentTncInfo == null) {
        break missingId;
      }

      id = R.id.input_available_instalment_amount;
      // findChildViewById infers its return type from this variable, so a view of another class
      // under this ID fails with ClassCastException here instead of breaking out of the block.
      PclInput inputAvailableInstalmentAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputAvailableInstalmentAmount == null) {
        break missingId;
      }

      id = R.id.iv_instalment_amount_action;
      ImageView ivInstalmentAmountAction = ViewBindings.findChildViewById(rootView, id);
      if (ivInstalmentAmountAction == null) {
        break missingId;
      }

      id = R.id.rg_plan;
      RadioGroup rgPlan = ViewBindings.findChildViewById(rootView, id);
      if (rgPlan == null) {
        break missingId;
      }

      // The root is cast, not looked up, so this step never breaks out. If rg_plan is found but
      // the root is not a ScrollView, ClassCastException is thrown here before
      // tv_instalment_amount_title is checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_instalment_amount_title;
      TextView tvInstalmentAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInstalmentAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_monthy_fee;
      TextView tvMonthyFee = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthyFee == null) {
        break missingId;
      }

      id = R.id.tv_monthy_fee_title;
      TextView tvMonthyFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthyFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_one_off_fee;
      TextView tvOneOffFee = ViewBindings.findChildViewById(rootView, id);
      if (tvOneOffFee == null) {
        break missingId;
      }

      id = R.id.tv_one_off_fee_title;
      TextView tvOneOffFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOneOffFeeTitle == null) {
        break missingId;
      }

      return new InstalmentFormBinding((ScrollView) rootView, btnInstalmentNext,
          btnInstalmentTncInfo, inputAvailableInstalmentAmount, ivInstalmentAmountAction, rgPlan,
          scrollView, tvInstalmentAmountTitle, tvMonthyFee, tvMonthyFeeTitle, tvOneOffFee,
          tvOneOffFeeTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable ID, such as one ending in id/tv_one_off_fee.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
