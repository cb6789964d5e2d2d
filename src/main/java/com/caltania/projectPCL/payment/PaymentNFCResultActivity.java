package com.caltania.projectPCL.payment;

import android.content.ComponentName;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.hce.OmcApduService;
import com.valdenix.hcesdk.N8.H;
import com.valdenix.hcesdk.N8.W;
import com.valdenix.hcesdk.N8.q0;
import com.valdenix.hcesdk.N8.s0;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.BaseFlowActivity;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.solbenex.PaymentNfcCallbacks;

/**
 * Shows the outcome of an NFC/HCE payment. While resumed, it makes OmcApduService the preferred
 * payment service.
 */
public final class PaymentNFCResultActivity extends BaseFlowActivity implements PaymentNfcCallbacks, H {

    public static final Companion companion = new Companion();
    private NfcAdapter nfcAdapter;
    private CardEmulation cardEmulation;

    private q0 job;

    @Override
    public com.valdenix.hcesdk.u8.j E2() {
        com.valdenix.hcesdk.u8.a mainDispatcher = W.c();
        return com.valdenix.hcesdk.solbenex.B(this.job);
    }

    @Override // PaymentNfcCallbacks
    public void onTransactionRejected() {
        // Clears the HCE_TRANSACTION_ALLOW flag before closing, so the stored flag reads false
        // afterwards.
        SharedPrefsHelper.putBoolean(this, "HCE_TRANSACTION_ALLOW", false);
        finish();
    }

    @Override
    public void onFragmentViewCreated(BaseFragment baseFragment) {
        super.onFragmentViewCreated(baseFragment);
        com.valdenix.hcesdk.m.a actionBar = d5();
        if (actionBar != null && baseFragment != null) {
            actionBar.s(baseFragment.isBackAllowedByDefault());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_base_flow);
        showErrorMessage(getString(R.string.hce_nfc_title));

        String transactionStatus = getIntent().getStringExtra("transactionStatus");
        // A missing status becomes empty, and the fragment shows any status other than "Y" as a
        // failure.
        if (transactionStatus == null) transactionStatus = "";

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Devices without NFC return null here. cardEmulation then stays null and every
        // preferred-service call is skipped.
        if (nfcAdapter != null) {
            cardEmulation = CardEmulation.getInstance(nfcAdapter);
        }

        showFragment(PaymentNfcResultFragment.companion.newInstance(transactionStatus));
    }

    @Override
    protected void onPause() {
        super.onPause();

        CardEmulation cardEmulation2 = this.cardEmulation;
        // Pairs with setPreferredService in onResume. The preference may only be held while the
        // activity is in the foreground.
        if (cardEmulation2 != null && this.cardEmulation.categoryAllowsForegroundPreference("payment")) {
            cardEmulation2.unsetPreferredService(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaced on each resume and cancelled in onStop.
        job = s0.b(null, 1, null);

        // Make this app the preferred payment service while in the foreground
        CardEmulation cardEmulation2 = this.cardEmulation;
        if (cardEmulation2 != null && cardEmulation2.categoryAllowsForegroundPreference("payment")) {
            cardEmulation2.setPreferredService(this, new ComponentName(this, OmcApduService.class));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        q0.a.a(this.job, null, 1, null);
    }

    public static final class Companion {

        private Companion() {
        }

    }

}
