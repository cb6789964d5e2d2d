/*
 * Declares the data-binding form of the click-to-pay settings screen: fifteen view references set
 * once through the constructor, plus a CtpViewModel and a ClickToPayFragment that a subclass
 * stores through the abstract setters and uses when it binds. Callers get an instance from
 * inflate, which leaves inflating the layout and returning its binding to
 * ViewDataBinding.inflateInternal.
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

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.click_to_pay.ClickToPayFragment;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import com.valdenix.hcesdk.ctp.CtpViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentClickToPaySettingBinding extends ViewDataBinding {
  public final PclTintButton btnTncInfo;

  public final CheckBox tncCheckBox;

  public final LinearLayout llEmptyView;

  public final LinearLayout layoutContent;

  public final Button btnPrimary;

  public final RecyclerView cardListRv;

  public final RecyclerView otherListRv;

  public final LinearLayout llOption;

  public final Button btnOne;

  public final Button btnTwo;

  public final ScrollView scrollViewClickToPay;

  public final TextView tvCardList;

  public final TextView tvContent;

  public final TextView tvDescription;

  public final TextView tvPersionalInfo;

  /**
   * Null until setViewModel stores a value; getViewModel returns it unchanged.
   */
  protected CtpViewModel viewModel;

  /**
   * Null until setListener stores a value, and no getter exposes it, so only subclasses read it.
   */
  protected ClickToPayFragment listener;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * from it; the subclass shown passes 8, one per observed LiveData slot.
   */
  protected FragmentClickToPaySettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PclTintButton btnTncInfo, CheckBox tncCheckBox, LinearLayout llEmptyView,
      LinearLayout layoutContent, Button btnPrimary, RecyclerView cardListRv,
      RecyclerView otherListRv, LinearLayout llOption, Button btnOne, Button btnTwo,
      ScrollView scrollViewClickToPay, TextView tvCardList, TextView tvContent, TextView tvDescription,
      TextView tvPersionalInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTncInfo = btnTncInfo;
    this.tncCheckBox = tncCheckBox;
    this.llEmptyView = llEmptyView;
    this.layoutContent = layoutContent;
    this.btnPrimary = btnPrimary;
    this.cardListRv = cardListRv;
    this.otherListRv = otherListRv;
    this.llOption = llOption;
    this.btnOne = btnOne;
    this.btnTwo = btnTwo;
    this.scrollViewClickToPay = scrollViewClickToPay;
    this.tvCardList = tvCardList;
    this.tvContent = tvContent;
    this.tvDescription = tvDescription;
    this.tvPersionalInfo = tvPersionalInfo;
  }

  /**
   * Implementations must store the value in viewModel and mark it dirty, since getViewModel and
   * the subclass's binding code read the field directly.
   */
  public abstract void setViewModel(CtpViewModel viewModel);

  public CtpViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setListener(ClickToPayFragment listener);

  /**
   * Overload for the common case: it forwards to the four-argument inflate using the component
   * from DataBindingUtil.getDefaultComponent().
   */
  public static FragmentClickToPaySettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // the default component is passed on
    return inflate(inflater, parent, attachToParent,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentClickToPaySettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The result is cast to this abstract type, so the binding that inflateInternal returns for
    // this layout must be a subclass of it.
    return (FragmentClickToPaySettingBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_click_to_pay_setting, parent, attachToParent, component);
  }
}
