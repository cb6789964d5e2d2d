/*
 * Keeps the click-to-pay settings views in step with a CtpViewModel and routes their clicks and
 * checkbox changes to the view model or a ClickToPayFragment. Setters and LiveData emissions only
 * set bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock, re-reads only the LiveData whose bits are set, re-registers observation
 * of them and pushes the values to the views. Eight LiveData slots, 0 to 7, each tie an observed
 * value to one bit; bit 0x200 marks a new view model and 0x400 a full refresh that also attaches
 * the listeners.
 */
package com.valdenix.hcesdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.click_to_pay.ClickToPayFragment;
import com.valdenix.hcesdk.clicktopay.PaymentInstrumentAdapter;
import com.valdenix.hcesdk.clicktopay.PersonalInfoAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import com.valdenix.hcesdk.callback.CheckedChangeListener;
import com.valdenix.hcesdk.callback.ClickCallback;
import com.valdenix.hcesdk.ctp.CtpViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

public class FragmentClickToPaySettingBindingImpl extends FragmentClickToPaySettingBinding implements ClickCallback.Listener, CheckedChangeListener.CheckedListener {

    /**
     * Maps view IDs to binding slots 9 to 15. Slots 0 to 8 hold the views mapBindings locates
     * without this table, with slot 0 as the root layout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewClickToPay, 9);
        sViewsWithIds.put(R.id.tvContent, 10);
        sViewsWithIds.put(R.id.tvDescription, 11);
        sViewsWithIds.put(R.id.tvPersionalInfo, 12);
        sViewsWithIds.put(R.id.tvCardList, 13);
        sViewsWithIds.put(R.id.btnTncInfo, 14);
        sViewsWithIds.put(R.id.llEmptyView, 15);
    }

    private final View.OnClickListener btnOneListener;
    private final View.OnClickListener btnPrimaryListener;
    private final View.OnClickListener btnTwoListener;
    // views
    private final ConstraintLayout rootLayout;
    private final CompoundButton.OnCheckedChangeListener tncCheckedListener;
    private final View.OnClickListener llOptionListener;

    public FragmentClickToPaySettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 16 slots from the inflated tree. The private constructor
        // casts each slot to its view type, so a layout whose views have other types fails with
        // ClassCastException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private FragmentClickToPaySettingBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of LiveData slots observed through updateLiveDataRegistration and
        // dispatched in onFieldChange.
        super(bindingComponent, root, 8
                , (com.caltania.projectPCL.common.views.component.PclTintButton) bindings[14]
                , (android.widget.CheckBox) bindings[4]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.Button) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[7]
                , (android.widget.ScrollView) bindings[9]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
        );
        // The views in slots 0 to 8 have their tags reset to null here; the ID-mapped views in
        // slots 9 to 15 keep theirs.
        this.tncCheckBox.setTag(null);
        this.layoutContent.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnPrimary.setTag(null);
        this.cardListRv.setTag(null);
        this.otherListRv.setTag(null);
        this.llOption.setTag(null);
        this.btnOne.setTag(null);
        this.btnTwo.setTag(null);
        // Registers this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Each callback's number is the sourceId matched by the cases in _internalCallbackOnClick:
        // 2 for btnPrimary, 3 for btnOne, 4 for btnTwo and 5 for llOption. The checkbox callback
        // gets 1, which _internalCallbackOnCheckedChanged never inspects.
        this.btnTwoListener = new ClickCallback(this, 4);
        this.btnPrimaryListener = new ClickCallback(this, 2);
        this.llOptionListener = new ClickCallback(this, 5);
        this.btnOneListener = new ClickCallback(this, 3);
        this.tncCheckedListener = new CheckedChangeListener(this, 1);
        // Called after the callbacks exist. The 0x400 bit it sets makes the next executeBindings
        // read every LiveData slot and attach the click and checked listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x100, which no view update in
            // executeBindings depends on.
            return dirtyFlags != 0;
        }
    }

    // Variables are told apart by type (each has its own class), so no BR id table is needed.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof CtpViewModel) {
            setViewModel((CtpViewModel) variable);
            return true;
        }
        if (variable instanceof ClickToPayFragment) {
            setListener((ClickToPayFragment) variable);
            return true;
        }
        // Any other type, and null, is rejected with false and marks nothing dirty.
        return false;
    }

    @Override
    public void setViewModel(CtpViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x200 is part of every 0x60N mask in executeBindings. The next pass therefore
            // re-reads all eight LiveData from the new view model and moves each registration to
            // it, but the listener block guarded by 0x400 does not run again.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setListener(ClickToPayFragment Listener) {
        this.listener = Listener;
        synchronized (this) {
            // 0x100 is in none of the masks tested in executeBindings, so a new listener changes
            // no view. The click callbacks read this.listener when they fire, so they use the new
            // value without a rebind.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits are replaced by 0x400. Every
            // view-updating mask in executeBindings contains 0x400, so the replaced bits are still
            // covered.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. For example, a new value
        // in the LiveData from getUpdateVisibleLive arrives as slot 3 and sets bit 0x8. The next
        // pass then enters only the 0x608 branches, which set layoutContent's visibility. Unknown
        // slots return false and request no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBtnEnabled((MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelOtherList((MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelCardList((MutableLiveData) object, fieldId);
            case 3:
                return onChangeViewModelContentVisibility((MutableLiveData) object, fieldId);
            case 4:
                return onChangeViewModelBtnTwoVisibility((MutableLiveData) object, fieldId);
            case 5:
                return onChangeViewModelBtnPrimaryVisibility((MutableLiveData) object, fieldId);
            case 6:
                return onChangeViewModelBtnOneEnabled((MutableLiveData) object, fieldId);
            case 7:
                return onChangeViewModelBtnOneVisibility((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelBtnEnabled(MutableLiveData ViewModelBtnEnabled
            , int fieldId) {
        // Only fieldId 0 counts as a change. Returning true lets ViewDataBinding request a rebind,
        // while false leaves dirtyFlags untouched; the seven handlers below follow the same
        // pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelOtherList(MutableLiveData ViewModelOtherList
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCardList(MutableLiveData ViewModelCardList
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelContentVisibility(MutableLiveData ViewModelContentVisibility
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelBtnTwoVisibility(MutableLiveData ViewModelBtnTwoVisibility
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelBtnPrimaryVisibility(MutableLiveData ViewModelBtnPrimaryVisibility
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelBtnOneEnabled(MutableLiveData ViewModelBtnOneEnabled
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelBtnOneVisibility(MutableLiveData ViewModelBtnOneVisibility
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared while holding the lock. A change that arrives during
        // this pass therefore sets fresh bits for the following pass instead of being cleared
        // unseen.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so every branch below works from the same view model, even if
        // setViewModel runs during the pass.
        CtpViewModel viewModel = this.viewModel;
        boolean viewModelBtnEnabled = false;
        PersonalInfoAdapter viewModelOtherList = null;
        PaymentInstrumentAdapter viewModelCardList = null;
        int viewModelContentVisibility = 0;
        int viewModelBtnTwoVisibility = 0;
        int viewModelBtnPrimaryVisibility = 0;
        boolean viewModelBtnOneEnabled = false;
        int viewModelBtnOneVisibility = 0;

        // 0x6ff covers bits 0x1 to 0x80 plus 0x200 and 0x400, everything except the listener bit
        // 0x100. Each inner mask 0x60N adds one slot's bit to the view-model and refresh bits.
        if ((dirtyFlags & 0x6ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {
                androidx.lifecycle.LiveData viewModelBtnEnabledLiveData = null;
                if (viewModel != null) {
                    // read viewModel.btnEnabled
                    viewModelBtnEnabledLiveData = viewModel.getConsentVisibleLive();
                }
                // Points slot 0 at the LiveData just read, or at nothing when the view model is
                // null, so later emissions reach onFieldChange as slot 0.
                updateLiveDataRegistration(0, viewModelBtnEnabledLiveData);

                // read viewModel.btnEnabled.getValue()
                viewModelBtnEnabled = ViewDataBinding.safeUnbox(
                        viewModelBtnEnabledLiveData != null ? (Boolean) viewModelBtnEnabledLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x602L) != 0) {
                androidx.lifecycle.LiveData viewModelOtherListLiveData = null;
                if (viewModel != null) {
                    // read viewModel.otherList
                    viewModelOtherListLiveData = viewModel.getCardListLive();
                }
                updateLiveDataRegistration(1, viewModelOtherListLiveData);

                // The stored value is cast to PersonalInfoAdapter, so whatever getCardListLive
                // holds must be that type or null. A null value reaches otherListRv.setAdapter and
                // leaves the list without an adapter.
                if (viewModelOtherListLiveData != null) {
                    // read viewModel.otherList.getValue()
                    viewModelOtherList = (PersonalInfoAdapter) viewModelOtherListLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                androidx.lifecycle.LiveData viewModelCardListLiveData = null;
                if (viewModel != null) {
                    // read viewModel.cardList
                    viewModelCardListLiveData = viewModel.getCardAdapterLive();
                }
                updateLiveDataRegistration(2, viewModelCardListLiveData);

                // Same rule for slot 2: the value must be a PaymentInstrumentAdapter or null, and
                // null leaves cardListRv without an adapter.
                if (viewModelCardListLiveData != null) {
                    // read viewModel.cardList.getValue()
                    viewModelCardList = (PaymentInstrumentAdapter) viewModelCardListLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                androidx.lifecycle.LiveData viewModelContentVisibilityLiveData = null;
                if (viewModel != null) {
                    // read viewModel.contentVisibility
                    viewModelContentVisibilityLiveData = viewModel.getUpdateVisibleLive();
                }
                updateLiveDataRegistration(3, viewModelContentVisibilityLiveData);

                // read viewModel.contentVisibility.getValue()
                viewModelContentVisibility = ViewDataBinding.safeUnbox(
                        viewModelContentVisibilityLiveData != null ? (Integer) viewModelContentVisibilityLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                androidx.lifecycle.LiveData viewModelBtnTwoVisibilityLiveData = null;
                if (viewModel != null) {
                    // read viewModel.btnTwoVisibility
                    viewModelBtnTwoVisibilityLiveData = viewModel.getDeleteVisibleLive();
                }
                updateLiveDataRegistration(4, viewModelBtnTwoVisibilityLiveData);

                // read viewModel.btnTwoVisibility.getValue()
                viewModelBtnTwoVisibility = ViewDataBinding.safeUnbox(
                        viewModelBtnTwoVisibilityLiveData != null ? (Integer) viewModelBtnTwoVisibilityLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x620L) != 0) {
                androidx.lifecycle.LiveData viewModelBtnPrimaryVisibilityLiveData = null;
                if (viewModel != null) {
                    // read viewModel.btnPrimaryVisibility
                    viewModelBtnPrimaryVisibilityLiveData = viewModel.getEnrollVisibleLive();
                }
                updateLiveDataRegistration(5, viewModelBtnPrimaryVisibilityLiveData);

                // read viewModel.btnPrimaryVisibility.getValue()
                viewModelBtnPrimaryVisibility = ViewDataBinding.safeUnbox(
                        viewModelBtnPrimaryVisibilityLiveData != null ? (Integer) viewModelBtnPrimaryVisibilityLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                androidx.lifecycle.LiveData viewModelBtnOneEnabledLiveData = null;
                if (viewModel != null) {
                    // read viewModel.btnOneEnabled
                    viewModelBtnOneEnabledLiveData = viewModel.getTimerFinishedLive();
                }
                updateLiveDataRegistration(6, viewModelBtnOneEnabledLiveData);

                // read viewModel.btnOneEnabled.getValue()
                viewModelBtnOneEnabled = ViewDataBinding.safeUnbox(
                        viewModelBtnOneEnabledLiveData != null ? (Boolean) viewModelBtnOneEnabledLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                androidx.lifecycle.LiveData viewModelBtnOneVisibilityLiveData = null;
                if (viewModel != null) {
                    // read viewModel.btnOneVisibility
                    viewModelBtnOneVisibilityLiveData = viewModel.getMaxCountLive();
                }
                updateLiveDataRegistration(7, viewModelBtnOneVisibilityLiveData);

                // read viewModel.btnOneVisibility.getValue()
                viewModelBtnOneVisibility = ViewDataBinding.safeUnbox(
                        viewModelBtnOneVisibilityLiveData != null ? (Integer) viewModelBtnOneVisibilityLiveData.getValue() : null);
            }
        }
        // Listeners are attached only on a full refresh. CompoundButtonBindingAdapter.setListeners
        // with a null second argument installs tncCheckedListener alone on the checkbox.
        if ((dirtyFlags & 0x400L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.tncCheckBox, tncCheckedListener, null);
            this.btnPrimary.setOnClickListener(btnPrimaryListener);
            this.llOption.setOnClickListener(llOptionListener);
            this.btnOne.setOnClickListener(btnOneListener);
            this.btnTwo.setOnClickListener(btnTwoListener);
        }
        // Each view write uses the same mask as the read of its value, so a view is touched only
        // when its slot, the view model or the refresh bit changed; with 0x8 alone, only
        // layoutContent is updated.
        if ((dirtyFlags & 0x608L) != 0) {
            this.layoutContent.setVisibility(viewModelContentVisibility);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.btnPrimary.setVisibility(viewModelBtnPrimaryVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // btnPrimary takes its visibility from slot 5 and its enabled state from slot 0, on
            // separate bits, so either can change without the other.
            this.btnPrimary.setEnabled(viewModelBtnEnabled);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.cardListRv.setAdapter(viewModelCardList);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.otherListRv.setAdapter(viewModelOtherList);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            this.btnOne.setEnabled(viewModelBtnOneEnabled);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.btnOne.setVisibility(viewModelBtnOneVisibility);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.btnTwo.setVisibility(viewModelBtnTwoVisibility);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source ids come from the constructor, and an id outside 2 to 5 does nothing. Each case
        // reads the current field, so a listener or view model set after construction is used, and
        // a null one turns the click into a no-op.
        switch(sourceId) {
            case 2: {
                // listener (listener != null) ? listener.onPrimaryClick() : null
                ClickToPayFragment listener = this.listener;
                if(listener != null) {
                    listener.onNextClick();
                }
                break;
            }
            case 3: {
                // listener (listener != null) ? listener.onOneClick() : null
                ClickToPayFragment listener = this.listener;
                if(listener != null) {
                    listener.requestReload();
                }
                break;
            }
            case 4: {
                // listener (listener != null) ? listener.onTwoClick() : null
                ClickToPayFragment listener = this.listener;
                if(listener != null) {
                    listener.showRemoveCardDialog();
                }
                break;
            }
            case 5: {
                // viewModel (viewModel != null) ? viewModel.onOptionClick(false) : null
                CtpViewModel viewModel = this.viewModel;
                if(viewModel != null) {
                    // LiveData.setValue must run on the main thread, which holds here because view
                    // click callbacks are delivered there.
                    viewModel.getEditShownLive().setValue(true);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        {
            {
                // viewModel (viewModel != null) ? viewModel.onTncCheckedChanged(callbackArg_0, callbackArg_1) : null
                CtpViewModel viewModel = this.viewModel;
                // sourceId is not checked because tncCheckBox is the only view wired to this
                // callback. The checkbox and its new checked state are passed to onConsentChanged
                // unchanged.
                if(viewModel != null) {
                    viewModel.onConsentChanged(callbackArg_0, callbackArg_1);
                }
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.btnEnabled
        flag 1 (0x2L): viewModel.otherList
        flag 2 (0x4L): viewModel.cardList
        flag 3 (0x8L): viewModel.contentVisibility
        flag 4 (0x10L): viewModel.btnTwoVisibility
        flag 5 (0x20L): viewModel.btnPrimaryVisibility
        flag 6 (0x40L): viewModel.btnOneEnabled
        flag 7 (0x80L): viewModel.btnOneVisibility
        flag 8 (0x100L): listener
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): invalidateAll
    flag mapping end*/
}
