/*
 * Holds typed references to the views of the click-to-pay result layout, plus two bindable
 * variables: the enrollment status view model and the result fragment. The static inflate methods
 * inflate that layout through the data binding runtime and cast the result to this type. Callers
 * therefore get an instance of the subclass that actually wires views to variables. Variables are
 * set through the abstract setters, which the subclass implements to record the change and
 * schedule a rebind; getViewModel only reads the stored field.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.click_to_pay.ClickToPayResultFragment;
import com.valdenix.hcesdk.ctp.EnrollStatusViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class ClickToPaySettingResultBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivResultFail;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView layoutResult;

  @NonNull
  public final ScrollView layoutResultFail;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultFail;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel and by the subclass when
   * it binds the views.
   */
  protected EnrollStatusViewModel viewModel;

  /**
   * Read by the subclass only when the submit button is clicked; no getter exposes it.
   */
  protected ClickToPayResultFragment clickToPay;

  /**
   * Stores the view references the subclass has already located; _localFieldCount tells the base
   * class how many observable fields the subclass may register.
   */
  protected ClickToPaySettingResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, ImageView ivResult, ImageView ivResultFail, RecyclerView recyclerView,
      ScrollView layoutResult, ScrollView layoutResultFail, TextView tvResultTitle,
      TextView tvResult, TextView tvResultFail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.ivResult = ivResult;
    this.ivResultFail = ivResultFail;
    this.recyclerView = recyclerView;
    this.layoutResult = layoutResult;
    this.layoutResultFail = layoutResultFail;
    this.tvResultTitle = tvResultTitle;
    this.tvResult = tvResult;
    this.tvResultFail = tvResultFail;
  }

  public abstract void setViewModel(@Nullable EnrollStatusViewModel viewModel);

  @Nullable
  public EnrollStatusViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setClickToPay(@Nullable ClickToPayResultFragment clickToPay);

  /**
   * Passes the default binding component. Use inflateWithBinding to supply another.
   */
  @NonNull
  public static ClickToPaySettingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithBinding(inflater, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ClickToPaySettingResultBinding inflateWithBinding(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only because the layout is bound to this class by the data binding runtime;
    // with attachToRoot true the inflated view is also added to root.
    return (ClickToPaySettingResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_click_to_pay_setting_result, root, attachToRoot, bindingComponent);
  }
}
