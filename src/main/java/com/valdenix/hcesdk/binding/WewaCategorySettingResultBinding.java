/*
 * Abstract data-binding holder for the fragment_wewa_category_setting_result layout. It keeps the
 * layout's eight views as final fields and two bound variables, a CategoryViewModel and a
 * WewaCategoryFragment, which subclasses set through the abstract setters. Instances come from
 * inflate, which takes the default binding component and routes through inflateInternal to
 * ViewDataBinding, casting the result back to this type.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.wewa_category.WewaCategoryFragment;
import androidx.databinding.ViewDataBinding;
import com.valdenix.hcesdk.spendingcategory.CategoryViewModel;

public abstract class WewaCategorySettingResultBinding extends ViewDataBinding {

    // variables
    protected CategoryViewModel viewModel;
    /**
     * Protected, with no getter here, unlike viewModel; only subclasses read it.
     */
    protected WewaCategoryFragment category;

    // views
    public final Button actionButton;
    public final ImageView image1;
    public final ImageView image2;
    public final RecyclerView resultList;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView emptyText;

    /**
     * Passes bindingComponent, root and localFieldCount straight to ViewDataBinding, then keeps
     * the eight view references it was given.
     */
    protected WewaCategorySettingResultBinding(Object bindingComponent, View root, int localFieldCount,
            Button actionButton, ImageView image1, ImageView image2, RecyclerView resultList,
            ScrollView scrollView, TextView titleText, TextView subtitleText, TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.image1 = image1;
        this.image2 = image2;
        this.resultList = resultList;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
    }


    public static WewaCategorySettingResultBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot
    ) {
        Object component = androidx.databinding.DataBindingUtil.getDefaultComponent();

        // Uses the default binding component; inflateInternal also accepts one from callers that have it.
        return inflateInternal(inflater, root, attachToRoot, component);
    }

    public static WewaCategorySettingResultBinding inflateInternal(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component
    ) {
        // The cast succeeds only when the binding that ViewDataBinding produces for this layout is
        // a subclass of this class.
        return (WewaCategorySettingResultBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_wewa_category_setting_result,
                root, attachToRoot, component);
    }

    public abstract void setCategory(WewaCategoryFragment category);

    public abstract void setViewModel(CategoryViewModel vm);

    /**
     * Returns the protected field as it stands, which is null until a subclass assigns it.
     */
    public CategoryViewModel getViewModel() {
        return viewModel;
    }
}
