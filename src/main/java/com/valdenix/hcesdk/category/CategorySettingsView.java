/*
 * Callbacks a category settings screen implements to show loading, render the submit response, or
 * retry.
 */
package com.valdenix.hcesdk.category;

import com.valdenix.hcesdk.category2.SubmitSelectedCategoryResponse;

public interface CategorySettingsView {
    void showLoading();

    void showCategories(SubmitSelectedCategoryResponse merchantCategoryLimitList);

    void onRetry();
}
