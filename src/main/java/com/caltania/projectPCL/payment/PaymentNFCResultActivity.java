/*
 * Shows the result of an NFC card-emulation payment and, while visible, makes OmcApduService the
 * preferred payment service. onCreate reads the status extra, looks up the NFC adapter and its
 * CardEmulation, and shows the result fragment. onResume sets the preferred service and onPause
 * unsets it, each only when the payment category allows a foreground preference. The fragment ends
 * the flow through onTransactionRejected.
 */
package com.caltania.projectPCL.payment;

import android.content.ComponentName;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.hce.OmcApduService;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.solbenex.PaymentNfcCallbacks;

public final class PaymentNFCResultActivity extends PclBaseActivity implements PaymentNfcCallbacks, CoroutineScope {

    public static final Companion companion = new Companion();
    private NfcAdapter nfcAdapter;
    /**
     * Stays null on devices without NFC, which skips both preferred-service steps.
     */
    private CardEmulation cardEmulation;

    private Job job;

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain().plus(this.job);
    }

    @Override // PaymentNfcCallbacks
    public void onTransactionRejected() {
        // Stores false under "HCE_TRANSACTION_ALLOW" before finishing; both the result fragment's
        // button and its close action lead here.
        SharedPrefsHelper.putBoolean(this, "HCE_TRANSACTION_ALLOW", false);
        finish();
    }

    @Override
    public void onFragmentViewCreated(BaseFragment baseFragment) {
        super.onFragmentViewCreated(baseFragment);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && baseFragment != null) {
            actionBar.setDisplayHomeAsUpEnabled(baseFragment.isBackAllowedByDefault());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_base_flow);
        showErrorMessage(getString(R.string.hce_nfc_title));

        String transactionStatus = getIntent().getStringExtra("transactionStatus");
        // A missing extra becomes "", which the fragment shows as a failure.
        if (transactionStatus == null) transactionStatus = "";

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            cardEmulation = CardEmulation.getInstance(nfcAdapter);
        }

        showFragment(PaymentNfcResultFragment.companion.newInstance(transactionStatus));
    }

    @Override
    protected void onPause() {
        super.onPause();

        CardEmulation cardEmulation2 = this.cardEmulation;
        // Pairs with setPreferredService in onResume, so the preference is dropped whenever the
        // activity leaves the foreground.
        if (cardEmulation2 != null && this.cardEmulation.categoryAllowsForegroundPreference("payment")) {
            cardEmulation2.unsetPreferredService(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new job is made on each resume and cancelled in onStop.
        job = JobKt.Job(null);

        // Make this app the preferred payment service while in the foreground
        CardEmulation cardEmulation2 = this.cardEmulation;
        if (cardEmulation2 != null && cardEmulation2.categoryAllowsForegroundPreference("payment")) {
            cardEmulation2.setPreferredService(this, new ComponentName(this, OmcApduService.class));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.job.cancel((java.util.concurrent.CancellationException) null);
    }

    public static final class Companion {

        private Companion() {
        }

    }

}
