package com.valdenix.hcesdk.oob;

import com.caltania.projectPCL.oob.models.OOBTransactionInfo;
import com.valdenix.hcesdk.E8.g;
import com.valdenix.hcesdk.E8.m;
import com.valdenix.hcesdk.z0.l;

/**
 * One shared instance lives in a static field reached through FACTORY, so its notifier is shared
 * app-wide.
 */
public final class OobViewModel extends l {
    private final OobTransactionNotifier transactionState;
    private final OobTransactionListener transactionListener;
    public static final OobViewModel.Factory FACTORY = new OobViewModel.Factory(null);
    private static OobViewModel instance;

    public OobViewModel() {
        this.transactionState = new OobTransactionNotifier();
        this.transactionListener = new OobTransactionListener() {
            @Override
            public void onTransactionInfo(OOBTransactionInfo data) {
                m.f(data, "data");
                // Every transaction the notifier publishes reaches k, dismissals included.
                OobViewModel.this.k(data);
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
    protected void i() {
        super.i();
        // The listener is added in i() and removed in j(). Keep the two paired, or a second i()
        // registers it twice and each transaction reaches k twice.
        transactionState.addListener(transactionListener);
    }

    @Override
    protected void j() {
        super.j();
        transactionState.removeListener(transactionListener);
    }

    public final OobTransactionNotifier getTransactionState() {
        return transactionState;
    }

    public static final class Factory {
        public final OobViewModel getInstance() {
            // Creates the instance on the first call and reuses it afterwards; setInstance can
            // replace it.
            OobViewModel viewModel = OobViewModel.getInstance() != null ? OobViewModel.getInstance() : new OobViewModel();
            OobViewModel.setInstance(viewModel);
            OobViewModel current = OobViewModel.getInstance();
            if (current == null) {
                m.q("oobGlobalLiveData");
                return null;
            }
            return current;
        }


        private Factory() {

        }

        /**
         * The marker argument is ignored.
         */
        public Factory(g marker) {
            this();
        }
    }

}
