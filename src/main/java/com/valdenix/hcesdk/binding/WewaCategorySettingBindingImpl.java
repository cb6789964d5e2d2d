/*
 * Connects the category-setting layout to its view model: the presenter's adapter LiveData drives
 * the expandable list, and the action button calls back into the presenter. Setters and LiveData
 * changes only raise bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits and refreshes just the views they touch.
 */
package com.valdenix.hcesdk.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList.AnimatedExpandableListView;
import com.caltania.projectPCL.wewa_category.CategorySettingFragment;
import com.valdenix.hcesdk.callback.ClickCallback;
import com.valdenix.hcesdk.category.CategoryListAdapter;
import com.valdenix.hcesdk.spendingcategory.SpendingCategoryViewModel;

/**
 * Data binding of fragment_wewa_category_setting (DataBinderMapperImpl creates it): the category
 * list shows presenter.adapterData, and the action button submits the selection
 * (presenter.sendSelectedCategory()). Views are found by id; the root carries the
 * "layout/fragment_wewa_category_setting_0" tag.
 */
public class WewaCategorySettingBindingImpl extends WewaCategorySettingBinding
        implements ClickCallback.Listener {

    /**
     * Maps each id to its slot in the array mapBindings fills; slot 0 is the root, so 8 ids need 9
     * slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionButton, 1);
        sViewsWithIds.put(R.id.expandableList, 2);
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.text1, 5);
        sViewsWithIds.put(R.id.text2, 6);
        sViewsWithIds.put(R.id.text3, 7);
        sViewsWithIds.put(R.id.text4, 8);
    }

    @Nullable
    private final View.OnClickListener clickCallback;

    // flag 0 (0x1L): presenter.adapterData, flag 1 (0x2L): category, flag 2 (0x4L): presenter,
    // flag 3 (0x8L): initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WewaCategorySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private WewaCategorySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: the adapter LiveData, at local field id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (AnimatedExpandableListView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // The tags used while mapping are cleared, then setRootTag attaches this binding to the
        // root so the runtime can find it from the view.
        root.setTag(null);
        this.actionButton.setTag(null);
        this.expandableList.setTag(null);
        setRootTag(root);
        // Source id 1 is the only callback, so the click handler ignores sourceId.
        clickCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable id is not checked; the value's type picks the setter, and any other type
        // returns false.
        if (variable instanceof SpendingCategoryViewModel) {
            setPresenter((SpendingCategoryViewModel) variable);
            return true;
        }
        if (variable instanceof CategorySettingFragment) {
            setCategory((CategorySettingFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCategory(@Nullable CategorySettingFragment category) {
        // No expression of the layout reads it, so nothing is rebound.
        this.category = category;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
    }

    @Override
    public void setPresenter(@Nullable SpendingCategoryViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Unlike setCategory, this asks for a rebind, because the adapter depends on the
        // presenter.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the adapter LiveData; returning true lets the runtime schedule a rebind
        // that re-reads its value.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so a change made while binding sets
            // fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpendingCategoryViewModel presenter = this.presenter;
        CategoryListAdapter adapter = null;
        // 0xd is flags 0, 2 and 3. E.g. setPresenter sets 0x4, and 0x4 & 0xd = 0x4, so the adapter
        // is re-read; setCategory sets 0x2, and 0x2 & 0xd = 0, so nothing runs.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<CategoryListAdapter> adapterLiveData = presenter != null ? presenter.getAdapterData() : null;
            // Moves observation to the current presenter's LiveData, or drops it when there is
            // none.
            updateLiveDataRegistration(0, adapterLiveData);
            adapter = adapterLiveData != null ? adapterLiveData.getValue() : null;
            // AnimatedExpandableListView rejects a null adapter, so the list waits for one.
            if (adapter != null) {
                this.expandableList.setAdapter(adapter);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionButton.setOnClickListener(clickCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        SpendingCategoryViewModel presenter = this.presenter;
        // A click before any presenter is set does nothing.
        if (presenter != null) {
            presenter.sendSelectedCategory();
        }
    }
}
