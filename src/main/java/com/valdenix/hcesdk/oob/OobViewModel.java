/*
 * Process-wide LiveData that republishes OOB transactions from its own OobTransactionNotifier.
 * While the LiveData has at least one active observer, its listener forwards each show or dismiss
 * to postValue. With no active observer, the notifier still records transactions but nothing is
 * posted. One shared instance lives in a static field, and FACTORY.getInstance creates it lazily.
 */
package com.valdenix.hcesdk.oob;

import com.caltania.projectPCL.oob.models.OOBTransactionInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

public final class OobViewModel extends MutableLiveData<OOBTransactionInfo> {
    private final OobTransactionNotifier transactionState;
    private final OobTransactionListener transactionListener;
    /**
     * Built through the marker constructor, the only non-private one on Factory.
     */
    public static final OobViewModel.Factory FACTORY = new OobViewModel.Factory(null);
    private static OobViewModel instance;

    public OobViewModel() {
        this.transactionState = new OobTransactionNotifier();
        this.transactionListener = new OobTransactionListener() {
            @Override
            public void onTransactionInfo(OOBTransactionInfo data) {
                // postValue hands the value to the main thread, and several posts before it runs
                // collapse into the last one, so a quick show then dismiss may reach observers
                // only as the dismissed object.
                Intrinsics.checkNotNullParameter(data, "data");
                // Every transaction the notifier publishes reaches postValue, dismissals included.
                OobViewModel.this.postValue(data);
            }
        };
    }

    public static final OobViewModel getInstance() {
        return instance;
    }

    public static final void setInstance(OobViewModel viewModel) {
        instance = viewModel;
    }

    @Override
    protected void onActive() {
        // LiveData calls onActive when the active observer count goes from zero to one, and
        // onInactive when it drops back to zero.
        super.onActive();
        // The listener is added in onActive() and removed in onInactive(). Keep the two paired, or
        // a second onActive() registers it twice and each transaction reaches postValue twice.
        transactionState.addListener(transactionListener);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        transactionState.removeListener(transactionListener);
    }

    public final OobTransactionNotifier getTransactionState() {
        return transactionState;
    }

    public static final class Factory {
        public final OobViewModel getInstance() {
            // Reuses whatever setInstance stored; after setInstance(null) the next call builds a
            // fresh instance with a new, empty notifier.
            OobViewModel viewModel = OobViewModel.getInstance() != null ? OobViewModel.getInstance() : new OobViewModel();
            OobViewModel.setInstance(viewModel);
            OobViewModel current = OobViewModel.getInstance();
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("oobGlobalLiveData");
                return null;
            }
            return current;
        }


        private Factory() {

        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

}
