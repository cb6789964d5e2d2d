/*
 * Shows the result screen of a category submission. Factory.newInstance stores the
 * SubmitSelectedCategoryResponse in the arguments under "response". onCreateView passes the bar
 * title to the host, inflates the data binding and binds both the fragment and a fragment-scoped
 * CategoryViewModel. It then observes the model's result LiveData, and handleResult turns each
 * CategoryResult into subtitle text. finishWithResult closes the host activity with RESULT_OK.
 */
package com.caltania.projectPCL.wewa_category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.WewaCategorySettingResultBinding;
import com.valdenix.hcesdk.category.CategorySettingsView;
import com.valdenix.hcesdk.category2.SubmitSelectedCategoryResponse;
import com.valdenix.hcesdk.categorysetting.CategoryResult;
import com.valdenix.hcesdk.spendingcategory.CategoryViewModel;

/**
 * Displays the category setup result screen with either success or failure messaging.
 */
public final class WewaCategoryFragment extends BaseFragment<CategorySettingsView> {
    /**
     * Factory's constructor is private, so this static instance is the only way to reach
     * newInstance.
     */
    public static final Factory factory = new Factory();
    private WewaCategorySettingResultBinding binding;

    public static final class Factory {
        private Factory(){}

        /**
         * The response must be Parcelable to go into the Bundle. Arguments survive fragment
         * recreation by the framework.
         */
        public final WewaCategoryFragment newInstance(SubmitSelectedCategoryResponse response) {
            Bundle args = new Bundle();
            args.putParcelable("response", response);
            final WewaCategoryFragment fragment = new WewaCategoryFragment();
            fragment.setArguments(args);
            return fragment;
        }
        
    }
    
    @Override
    public Boolean reloadData() {
        return Boolean.FALSE;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }
    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * R0000 shows the success text. R0001 and any other value except R0002 show the failure text.
     * A null result would throw NullPointerException at the switch.
     */
    private static void handleResult(final WewaCategoryFragment fragment, final CategoryResult result) {
        switch (result) {
            case R0000 -> fragment.binding.subtitleText.setText(fragment.getString(R.string.wewa_category_setting_success));
            case R0001 -> fragment.binding.subtitleText.setText(fragment.getString(R.string.wewa_category_setting_fail));
            case R0002 -> {
                // Leaves the current text unchanged
            }


            default ->
                    fragment.binding.subtitleText.setText(fragment.getString(R.string.wewa_category_setting_fail));

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host receives the title before the view is inflated.
        host.onFragmentResult(this, getString(R.string.wewa_category_setting_bar_title));
        // binding must be assigned before the observer is registered, because handleResult
        // dereferences fragment.binding.
        binding = WewaCategorySettingResultBinding.inflate(getLayoutInflater(), container, false);
        binding.setCategory(this);
        // The lifecycle owner lets LiveData used in binding expressions refresh the views.
        binding.setLifecycleOwner(this);


        // ViewModelProvider(this) scopes the model to this fragment, not to the activity, and
        // keeps it across configuration changes.
        final CategoryViewModel vm = new ViewModelProvider(this).get(CategoryViewModel.class);
        binding.setViewModel(vm);
        final LiveData resultData = vm.getResult();
        if (resultData != null) {
            // Observing with the view lifecycle removes the observer when the view is destroyed,
            // so no stale binding is updated. A new observer is added on each onCreateView.
            resultData.observe(this.getViewLifecycleOwner(), result -> {
                handleResult(this,(CategoryResult) result);
            });
        }

        return binding.getRoot();
    }

    /**
     * Sends an empty intent with RESULT_OK. The null checks make this a no-op when the fragment is
     * detached.
     */
    public void finishWithResult() {
        final Intent intent = new Intent();
        if (this.getActivity() != null){
            this.getActivity().setResult(Activity.RESULT_OK, intent);
        }
        if (this.getActivity() != null) {
            this.getActivity().finish();
        }

    }
}
