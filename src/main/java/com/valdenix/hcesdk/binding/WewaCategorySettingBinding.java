/*
 * Declares the data-binding holder for fragment_wewa_category_setting. It has public final fields
 * for the action button, expandable list, content layout, scroll view and four texts, plus two
 * variables, category and presenter, whose setters are abstract and left to a concrete subclass.
 * Instances come from the static inflate methods, which defer to ViewDataBinding.inflateInternal.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList.AnimatedExpandableListView;
import com.caltania.projectPCL.wewa_category.CategorySettingFragment;
import androidx.databinding.ViewDataBinding;
import com.valdenix.hcesdk.spendingcategory.SpendingCategoryViewModel;

public abstract class WewaCategorySettingBinding extends ViewDataBinding {

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AnimatedExpandableListView expandableList;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  /**
   * Binding variables; this class never writes either field itself.
   */
  protected CategorySettingFragment category;

  protected SpendingCategoryViewModel presenter;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the view fields are stored as given, with
   * no null checks in this class.
   */
  protected WewaCategorySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, AnimatedExpandableListView expandableList,
      LinearLayout contentLayout, ScrollView scrollView, TextView text1, TextView text2,
      TextView text3, TextView text4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.expandableList = expandableList;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  public abstract void setCategory(@Nullable CategorySettingFragment category);

  public abstract void setPresenter(@Nullable SpendingCategoryViewModel presenter);

  @Nullable
  public SpendingCategoryViewModel getPresenter() {
    return presenter;
  }

  /**
   * Three-argument form; it passes the default component to the four-argument overload.
   */
  @NonNull
  public static WewaCategorySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WewaCategorySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given root, attach flag and component, and
    // returns the ViewDataBinding that data binding maps to that layout; the cast assumes that
    // object is of this type.
    return (WewaCategorySettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wewa_category_setting, root, attachToRoot, component);
  }

}
