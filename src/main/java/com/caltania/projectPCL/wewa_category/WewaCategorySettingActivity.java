/*
 * Hosts the category-setting flow inside activity_base_flow, starting with CategorySettingFragment
 * and answering CategorySettingsView callbacks. showLoading opens the terms under key
 * REF_WEWA_CAT_TNC and onRetry opens those under REF_TERMS_DEFINITION_OF_CATEGORY. Both look up
 * the CMS terms cache and open the entry in TermsAndConditionsWebViewActivity. showCategories
 * replaces the current screen with WewaCategoryFragment built from the submit response.
 */
package com.caltania.projectPCL.wewa_category;

import android.content.Intent;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.category.CategorySettingsView;
import com.valdenix.hcesdk.category2.SubmitSelectedCategoryResponse;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.LocalizedValue;

/**
 * Main activity for WeWa category settings editor.
 * Hosts the category setting screens and opens the related terms.
 */
public final class WewaCategorySettingActivity extends PclBaseActivity implements CategorySettingsView {

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);
    }

    /**
     * Despite its name, this callback only opens terms. If the key is missing or has no entry for
     * the current language, nothing happens and no error is shown.
     */
    @Override
    public void showLoading() {
        // Opens the terms and conditions of the WeWa category
        final LocalizedValue value = CmsRepository.getInstance(this).getTermsCache().findByKey("REF_WEWA_CAT_TNC");
        if (value != null) {
            // The cast assumes the cached value is a Terms. Any other type throws
            // ClassCastException.
            final com.caltania.projectPCL.cms.models.Terms tnc = (Terms) value.getForCurrentLanguage(this);
            if (tnc != null) {
                final Intent intent = new Intent(this, TermsAndConditionsWebViewActivity.class);
                // Passing Terms as an extra compiles only if it is Parcelable or Serializable; the
                // viewer receives it under "terms".
                intent.putExtra("terms", tnc);
                startActivity(intent);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate root layout and set as content view
        setContentView(R.layout.activity_base_flow);

        showErrorMessage(getString(R.string.wewa_category_setting_bar_title));
        // Remove navigation bar shadow
        presenter.appBar.setOutlineProvider(null);

        // Attach initial fragment to host
        showFragment(CategorySettingFragment.Companion.newInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Suppress activity transition animation when pausing
        overridePendingTransition(0, 0);
    }

    /**
     * Uses the same two null guards as showLoading but a different terms key.
     */
    @Override
    public void onRetry() {
        // Opens the terms describing the definition of category
        final LocalizedValue value = CmsRepository.getInstance(this).getTermsCache().findByKey("REF_TERMS_DEFINITION_OF_CATEGORY");
        if (value != null) {
            final com.caltania.projectPCL.cms.models.Terms tnc = (Terms) value.getForCurrentLanguage(this);
            if (tnc != null) {
                // A named alias for this; the intent and the launch both use it.
                final WewaCategorySettingActivity context = this;
                final Intent intent = new Intent(context, TermsAndConditionsWebViewActivity.class);
                intent.putExtra("terms", tnc);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void showCategories(SubmitSelectedCategoryResponse response) {
        // The fragment turns back off by default, so after this swap the result screen closes
        // through finishWithResult.
        final WewaCategoryFragment fragment = WewaCategoryFragment.factory.newInstance(response);
        showFragment(fragment);
    }
}
