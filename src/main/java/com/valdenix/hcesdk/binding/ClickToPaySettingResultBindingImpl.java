/*
 * Binds the enrollment status view model's LiveData values to the click-to-pay result views and
 * sends submit-button clicks to the result fragment. A 64-bit dirty mask records what changed:
 * bits 0x1 to 0x8 for the four observed LiveData slots, 0x10 for the fragment, 0x20 for the view
 * model and 0x40 for a full refresh. Setters and LiveData callbacks only set bits and request a
 * rebind. executeBindings later takes and clears the mask under the lock, re-reads only the values
 * whose bits are set and re-registers observers, so a new view model replaces the old observers on
 * that pass.
 */
package com.valdenix.hcesdk.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.click_to_pay.ClickToPayResultFragment;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.valdenix.hcesdk.callback.ClickCallback;
import com.valdenix.hcesdk.clicktopay.FailedCardAdapter;
import com.valdenix.hcesdk.ctp.EnrollStatusViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

public class ClickToPaySettingResultBindingImpl extends ClickToPaySettingResultBinding implements ClickCallback.Listener {

  /**
   * Maps view IDs to slots in the bindings array for views located by ID rather than by binding
   * tag; slots 7 to 9 hold the result text and the failure image and text, which executeBindings
   * never updates.
   */
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final android.widget.LinearLayout rootLayout;

  /**
   * A single listener for the submit button, created with callback id 1; it forwards clicks to
   * _internalCallbackOnClick.
   */
  @NonNull
  private final android.view.View.OnClickListener mCallback;

  /**
   * Starts with every bit set so hasPendingBindings reports true before the first bind; the
   * constructor's invalidateAll then replaces it with 0x40.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvResult, 7);
    sViewsWithIds.put(R.id.ivResultFail, 8);
    sViewsWithIds.put(R.id.tvResultFail, 9);
  }

  public ClickToPaySettingResultBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Sizes the bindings array at 10: slot 0 is the root layout, slots 1 to 6 are the bound views
    // and slots 7 to 9 come from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private ClickToPaySettingResultBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 4 as the local field count, matching the four LiveData slots registered in
    // executeBindings; the array indices must line up with the layout's view numbering or the
    // casts fail.
    super(bindingComponent, root, 4
        , (android.widget.Button) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.ScrollView) bindings[3]
        , (android.widget.ScrollView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        );
    // Clears the tags used to locate bound views once they have been mapped.
    this.btnSubmit.setTag(null);
    this.ivResult.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView.setTag(null);
    this.layoutResult.setTag(null);
    this.layoutResultFail.setTag(null);
    this.tvResultTitle.setTag(null);
    setRootTag(root);
    this.mCallback = new ClickCallback(this, 1);
    // Schedules the first full bind so the click listener and all LiveData values are applied.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing: 0x40 is part of every mask in executeBindings, so this bit
        // alone makes every view refresh.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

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
      if (variable instanceof com.valdenix.hcesdk.ctp.EnrollStatusViewModel) {
          setViewModel((com.valdenix.hcesdk.ctp.EnrollStatusViewModel) variable);
          return true;
      }
      if (variable instanceof com.caltania.projectPCL.click_to_pay.ClickToPayResultFragment) {
          setClickToPay((com.caltania.projectPCL.click_to_pay.ClickToPayResultFragment) variable);
          return true;
      }
      return false;
  }

  @Override
  public void setViewModel(@Nullable com.valdenix.hcesdk.ctp.EnrollStatusViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    // Passes property id 2 to this binding's property observers before requesting the rebind.
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setClickToPay(@Nullable com.caltania.projectPCL.click_to_pay.ClickToPayResultFragment ClickToPay) {
    this.clickToPay = ClickToPay;
    synchronized(this) {
      // Bit 0x10 appears in no mask in executeBindings, because the fragment is read only at click
      // time, so this rebind request refreshes no view.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 button visibility, 1
    // reference number, 2 progress visibility, 3 icon. An unknown slot returns false, so no rebind
    // follows.
    switch (localFieldId) {
      case 0 :
        return onChangeModelField0((MutableLiveData) object, fieldId);
      case 1 :
        return onChangeModelField1((MutableLiveData) object, fieldId);
      case 2 :
        return onChangeModelField2((MutableLiveData) object, fieldId);
      case 3 :
        return onChangeModelField3((MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelField0(MutableLiveData ModelField, int fieldId) {
    // Only fieldId 0 marks the slot's bit; returning true tells the base class to schedule a
    // rebind, and any other id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelField1(MutableLiveData ModelField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelField2(MutableLiveData ModelField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelField3(MutableLiveData ModelField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // Copies the field to a local so the null check and the call use the same reference. With no
    // fragment set a click does nothing, and sourceId is not checked because only one callback
    // exists.
    ClickToPayResultFragment clickToPay = this.clickToPay;
    if (clickToPay != null) {
      clickToPay.finishWithResult();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes a snapshot of the mask and clears it under the lock, so changes that arrive while
    // views are updating set fresh bits and are handled by a later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    EnrollStatusViewModel viewModel = this.viewModel;
    java.lang.String viewModelRefNoValue = null;
    Drawable viewModelIconValue = null;
    int viewModelButtonVisibilityValue = 0;
    int viewModelProgressVisibilityValue = 0;
    FailedCardAdapter viewModelPartialResults = null;

    // 0x6f combines the four LiveData bits with the view-model and full-refresh bits. Example: a
    // refNo change sets 0x2, which passes this test and the 0x62 test below; only the reference
    // number is re-read and only tvResultTitle is updated.
    if ((dirtyFlags & 0x6fL) != 0) {
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.lifecycle.LiveData viewModelButtonVisibility = null;
            if (viewModel != null) {
                // read viewModel.buttonVisibility
                viewModelButtonVisibility = viewModel.getButtonVisibility();
            }
            // Re-registers slot 0 on the current LiveData, or drops the observer when the view
            // model is null, so a replaced view model stops driving the views.
            updateLiveDataRegistration(0, viewModelButtonVisibility);
            // safeUnbox turns a null LiveData or null value into 0, which is View.VISIBLE, so
            // layoutResult stays visible until a value arrives.
            viewModelButtonVisibilityValue = ViewDataBinding.safeUnbox(
                    viewModelButtonVisibility != null ? (Integer) viewModelButtonVisibility.getValue() : null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.lifecycle.LiveData viewModelRefNo = null;
            if (viewModel != null) {
                // read viewModel.refNo
                viewModelRefNo = viewModel.getRefNo();
            }
            updateLiveDataRegistration(1, viewModelRefNo);
            if (viewModelRefNo != null) {
                viewModelRefNoValue = (String) viewModelRefNo.getValue();
            }
        }
        // The partial-results adapter is read through a plain getter and not observed, so it is
        // refreshed only when the view model is set or on a full refresh.
        if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
            // read viewModel.partialResults
            viewModelPartialResults = viewModel.getPartialResults();
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.lifecycle.LiveData viewModelProgressVisibility = null;
            if (viewModel != null) {
                // read viewModel.progressVisibility
                viewModelProgressVisibility = viewModel.getProgressVisibility();
            }
            updateLiveDataRegistration(2, viewModelProgressVisibility);
            viewModelProgressVisibilityValue = ViewDataBinding.safeUnbox(
                    viewModelProgressVisibility != null ? (Integer) viewModelProgressVisibility.getValue() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.lifecycle.LiveData viewModelIcon = null;
            if (viewModel != null) {
                // read viewModel.icon
                viewModelIcon = viewModel.getIcon();
            }
            updateLiveDataRegistration(3, viewModelIcon);
            if (viewModelIcon != null) {
                // When the icon LiveData is null the drawable stays null, and the adapter call
                // below then clears ivResult's image.
                viewModelIconValue = (Drawable) viewModelIcon.getValue();
            }
        }
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // Attached only on a full refresh, because mCallback is final and never changes.
        this.btnSubmit.setOnClickListener(mCallback);
    }
    if ((dirtyFlags & 0x68L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.ivResult, viewModelIconValue);
    }
    if ((dirtyFlags & 0x60L) != 0) {
        this.recyclerView.setAdapter(viewModelPartialResults);
    }
    if ((dirtyFlags & 0x61L) != 0) {
        // layoutResult takes its visibility from buttonVisibility, and layoutResultFail takes its
        // visibility from progressVisibility below.
        this.layoutResult.setVisibility(viewModelButtonVisibilityValue);
    }
    if ((dirtyFlags & 0x64L) != 0) {
        this.layoutResultFail.setVisibility(viewModelProgressVisibilityValue);
    }
    if ((dirtyFlags & 0x62L) != 0) {
        TextViewBindingAdapter.setText(this.tvResultTitle, viewModelRefNoValue);
    }
  }
}
