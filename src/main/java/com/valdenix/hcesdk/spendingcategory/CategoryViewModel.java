/*
 * Builds the whole result screen once, in the constructor, from the response held in the saved
 * state. It fills a result code, a title, a success icon, an adapter of failed accounts and the
 * visibility of two panels. The class itself writes these LiveData only there, and the views read
 * them through the getters. The code is parsed first, then the success or failure title and the
 * partial-result panel swap are chosen from it, and the code is published last.
 */
package com.valdenix.hcesdk.spendingcategory;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.category.PartialFailAdapter;
import com.valdenix.hcesdk.category2.SubmitSelectedCategoryResponse;
import com.valdenix.hcesdk.categorysetting.CategoryResult;

/**
 * Result screen of the spending-category setting (WewaCategoryFragment, layout
 * fragment_wewa_category_setting_result). The submitted response comes from the fragment's
 * "response" argument, which the fragment's default SavedStateViewModelFactory hands in through
 * the SavedStateHandle. A partial result (R0002) swaps the plain result panel (scrollView) for the
 * panel listing the accounts that failed (scrollView2).
 */
public final class CategoryViewModel extends AndroidViewModel {
    private final MutableLiveData<CategoryResult> result = new MutableLiveData<>();
    private final MutableLiveData<String> resultTitle = new MutableLiveData<>();
    private final MutableLiveData<Drawable> resultImage = new MutableLiveData<>();
    private final MutableLiveData<PartialFailAdapter> resultAdapter = new MutableLiveData<>();
    /**
     * Defaults show the plain result panel; only the partial-result branch below swaps them.
     */
    private final MutableLiveData<Integer> scrollViewVisibility = new MutableLiveData<>(View.VISIBLE);
    private final MutableLiveData<Integer> scrollView2Visibility = new MutableLiveData<>(View.GONE);

    public CategoryViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application);
        SubmitSelectedCategoryResponse response = savedStateHandle.get("response");
        // A missing response passes null to CategoryResult.parse, and whatever that returns
        // decides both branches below.
        CategoryResult code = CategoryResult.parse(response != null ? response.getResultCode() : null);
        if (code == CategoryResult.R0000) {
            resultTitle.setValue(application.getString(R.string.wewa_category_setting_success));
            // Only a success gets an icon; on any other code resultImage keeps no value.
            resultImage.setValue(ResourcesCompat.getDrawable(application.getResources(), R.drawable.ic_tick_ekyc, null));
        } else {
            resultTitle.setValue(application.getString(R.string.wewa_category_setting_fail));
        }
        // A partial result has already taken the failure title above; the failed-account panel
        // replaces the plain one only when the response carries a list of failed accounts.
        if (code == CategoryResult.R0002 && response.getFailedCategorySubmissionAccount() != null) {
            resultAdapter.setValue(new PartialFailAdapter(response.getFailedCategorySubmissionAccount()));
            scrollViewVisibility.setValue(View.GONE);
            scrollView2Visibility.setValue(View.VISIBLE);
        }
        result.setValue(code);
    }

    public MutableLiveData<CategoryResult> getResult() {
        return result;
    }

    public MutableLiveData<String> getResultTitle() {
        return resultTitle;
    }

    public MutableLiveData<Drawable> getResultImage() {
        return resultImage;
    }

    public MutableLiveData<PartialFailAdapter> getResultAdapter() {
        return resultAdapter;
    }

    public MutableLiveData<Integer> getScrollViewVisibility() {
        return scrollViewVisibility;
    }

    public MutableLiveData<Integer> getScrollView2Visibility() {
        return scrollView2Visibility;
    }
}
