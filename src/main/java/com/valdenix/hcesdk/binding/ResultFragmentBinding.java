/*
 * Binds a category result screen to a CategoryViewModel and a WewaCategoryFragment through the
 * data binding runtime. The constructor maps the inflated views into an array, hands them to the
 * superclass and schedules a first full binding. Setting a variable, or a change in one of five
 * LiveData values taken from the view model, sets a bit in mDirtyFlags and requests a rebind;
 * executeBindings then takes and clears those bits and refreshes only the views whose inputs
 * changed. The action button's listener is a ClickCallback built with this binding, and
 * _internalCallbackOnClick calls finishWithResult on the current category fragment when one is
 * set.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.valdenix.hcesdk.callback.ClickCallback;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import com.valdenix.hcesdk.spendingcategory.CategoryViewModel;

public class ResultFragmentBinding extends WewaCategorySettingResultBinding
    implements ClickCallback.Listener {

    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array,
     * 7, 8 and 9, so mapBindings can still place them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvResult, 7);
        sViewsWithIds.put(R.id.ivResultFail, 8);
        sViewsWithIds.put(R.id.tvResultFail, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ScrollView scrollView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public ResultFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-slot array from the root's view hierarchy; the private
        // constructor then reads slots 0 through 9 by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ResultFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed to the superclass is the number of local observable fields, matching the
        // LiveData slots 0 to 4 that executeBindings registers and onFieldChange handles.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views, leaving
        // the view tags free.
        this.actionButton.setTag(null);
        this.image1.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView2 = (android.widget.ScrollView) bindings[1];
        this.scrollView2.setTag(null);
        this.resultList.setTag(null);
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        // setRootTag links the root view to this binding so the binding can later be looked up
        // from the view.
        setRootTag(root);
        // listeners
        clickCallback = new ClickCallback(this, 1);
        // invalidateAll sets only the initial-binding bit; because every mask tested in
        // executeBindings includes 0x80, the first pass updates all bound views and installs the
        // click listener.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so pending bits are replaced by 0x80; nothing is lost because 0x80
     * alone selects every block in executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, until executeBindings has taken and cleared them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Variables are told apart by type (each has its own class), so no BR id table is needed.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A null variable matches neither instanceof test, so setVariable with null returns false
        // and keeps both current variables; clearing one needs a direct call to setCategory or
        // setViewModel.
        if (variable instanceof com.caltania.projectPCL.wewa_category.WewaCategoryFragment) {
            setCategory((com.caltania.projectPCL.wewa_category.WewaCategoryFragment) variable);
            return true;
        }
        if (variable instanceof CategoryViewModel) {
            setViewModel((CategoryViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 is in no mask in executeBindings, so a new category changes no view; it only takes
     * effect when a later click reads this.category.
     */
    @Override
    public void setCategory(@Nullable com.caltania.projectPCL.wewa_category.WewaCategoryFragment Category) {
        this.category = Category;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is in every data mask, so a new view model makes executeBindings re-read,
     * re-register and reapply all five LiveData values; with null each slot's registration is set
     * to null.
     */
    @Override
    public void setViewModel(@Nullable CategoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, 0 to 4; any other slot reports
     * no change. A true result tells the base class the binding is dirty and needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeField0((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeField1((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeField2((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeField3((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeField4((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change a LiveData reports, and it sets bit 1 << localFieldId,
     * here 0x1; the other four handlers do the same with 0x2, 0x4, 0x8 and 0x10, and ignore any
     * other fieldId.
     */
    private boolean onChangeField0(MutableLiveData Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeField1(MutableLiveData Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeField2(MutableLiveData Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeField3(MutableLiveData Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeField4(MutableLiveData Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock before any view work, so a change arriving
        // during the pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelResultTitle = null;
        int viewModelScrollViewVisibilityInt0 = 0;
        com.valdenix.hcesdk.category.PartialFailAdapter viewModelResultAdapter = null;
        androidx.lifecycle.LiveData viewModelResultAdapterLiveData = null;
        androidx.lifecycle.LiveData viewModelResultTitleLiveData = null;
        int viewModelScrollView2VisibilityInt0 = 0;
        androidx.lifecycle.LiveData viewModelResultImageLiveData = null;
        CategoryViewModel viewModel = this.viewModel;
        android.graphics.drawable.Drawable viewModelResultImage = null;
        androidx.lifecycle.LiveData viewModelScrollViewVisibilityLiveData = null;
        androidx.lifecycle.LiveData viewModelScrollView2VisibilityLiveData = null;

        // 0xdf is every bit except 0x20, since a category change alone never needs the view model
        // read.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Each block fires for its own LiveData bit, the view model bit 0x40 or the initial
            // bit 0x80. For example, a resultTitle change leaves dirtyFlags at 0x2: 0x2 & 0xc2 is
            // nonzero, but masked with 0xc1, 0xc4, 0xc8 and 0xd0 it is zero, so only the title is
            // read and set.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel != null ? viewModel.scrollViewVisibility : null
                    viewModelScrollViewVisibilityLiveData = ((viewModel) != null) ? viewModel.getScrollViewVisibility() : null;
                    // Registering again on each pass keeps slot 0 observing whichever LiveData the
                    // current view model returns; with no view model the slot is given null.
                    updateLiveDataRegistration(0, viewModelScrollViewVisibilityLiveData);


                    // read viewModel != null ? viewModel.scrollViewVisibility.getValue() : null
                    viewModelScrollViewVisibilityInt0 = ViewDataBinding.safeUnbox((viewModelScrollViewVisibilityLiveData != null) ? (java.lang.Integer) viewModelScrollViewVisibilityLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel != null ? viewModel.resultTitle : null
                    viewModelResultTitleLiveData = ((viewModel) != null) ? viewModel.getResultTitle() : null;
                    updateLiveDataRegistration(1, viewModelResultTitleLiveData);


                    // read viewModel != null ? viewModel.resultTitle.getValue() : null
                    viewModelResultTitle = (viewModelResultTitleLiveData != null) ? (java.lang.String) viewModelResultTitleLiveData.getValue() : null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read viewModel != null ? viewModel.resultAdapter : null
                    viewModelResultAdapterLiveData = ((viewModel) != null) ? viewModel.getResultAdapter() : null;
                    updateLiveDataRegistration(2, viewModelResultAdapterLiveData);


                    // read viewModel != null ? viewModel.resultAdapter.getValue() : null
                    viewModelResultAdapter = (viewModelResultAdapterLiveData != null) ? (com.valdenix.hcesdk.category.PartialFailAdapter) viewModelResultAdapterLiveData.getValue() : null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel != null ? viewModel.scrollView2Visibility : null
                    viewModelScrollView2VisibilityLiveData = ((viewModel) != null) ? viewModel.getScrollView2Visibility() : null;
                    updateLiveDataRegistration(3, viewModelScrollView2VisibilityLiveData);


                    // read viewModel != null ? viewModel.scrollView2Visibility.getValue() : null
                    viewModelScrollView2VisibilityInt0 = ViewDataBinding.safeUnbox((viewModelScrollView2VisibilityLiveData != null) ? (java.lang.Integer) viewModelScrollView2VisibilityLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read viewModel != null ? viewModel.resultImage : null
                    viewModelResultImageLiveData = ((viewModel) != null) ? viewModel.getResultImage() : null;
                    updateLiveDataRegistration(4, viewModelResultImageLiveData);


                    // read viewModel != null ? viewModel.resultImage.getValue() : null
                    viewModelResultImage = (viewModelResultImageLiveData != null) ? (android.graphics.drawable.Drawable) viewModelResultImageLiveData.getValue() : null;
            }
        }
        // The click listener is installed only on the initial pass, since it depends on no
        // variable.
        if ((dirtyFlags & 0x80L) != 0) {

            this.actionButton.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.image1, viewModelResultImage);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // safeUnbox turned a null Integer into 0, which is View.VISIBLE, so with no view model
            // or an unset value scrollView2 stays shown.
            this.scrollView2.setVisibility(viewModelScrollView2VisibilityInt0);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.resultList.setAdapter(viewModelResultAdapter);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // As with scrollView2, a null visibility value unboxes to 0 and leaves scrollView
            // visible.
            this.scrollView.setVisibility(viewModelScrollViewVisibilityInt0);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelResultTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.caltania.projectPCL.wewa_category.WewaCategoryFragment category = this.category;
        // category != null
        boolean categoryJavaLangObjectNull = false;



        // With no category set the click does nothing.
        categoryJavaLangObjectNull = (category) != (null);
        if (categoryJavaLangObjectNull) {


            category.finishWithResult();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.scrollViewVisibility
        flag 1 (0x2L): viewModel.resultTitle
        flag 2 (0x4L): viewModel.resultAdapter
        flag 3 (0x8L): viewModel.scrollView2Visibility
        flag 4 (0x10L): viewModel.resultImage
        flag 5 (0x20L): category
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): initial binding
    flag mapping end*/
}
