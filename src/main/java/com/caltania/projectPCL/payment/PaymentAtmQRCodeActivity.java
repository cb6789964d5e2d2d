/*
 * Runs an ATM cash withdrawal by scanning a UPI QR code. onCreate loads the card, its CMS post,
 * and an optional amount and transaction id from the intent, then asks for camera permission. Once
 * permission is granted, through the helper's callback or onRequestPermissionsResult, the scan
 * fragment is shown. The SDK then calls onQrInfoReceived, which swaps in the payment fragment, and
 * onTransactionResult, which shows the result fragment. Fragments read the card, post, id and
 * amount back through the PaymentAtmCallbacks getters, so onCreate must have set them first.
 */
package com.caltania.projectPCL.payment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.payment.models.UpiQrAtmInfo;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import com.valdenix.hcesdk.base.BaseFlowActivity;
import com.valdenix.hcesdk.base.BaseFragment;
import kotlin.Unit;
import com.valdenix.hcesdk.solbenex.PaymentAtmCallbacks;
import com.valdenix.hcesdk.util.PermissionHelper;

import java.util.Objects;

public final class PaymentAtmQRCodeActivity extends BaseFlowActivity implements PaymentAtmCallbacks, CoroutineScope {

    public static final Companion companion = new Companion();
    private CreditCard creditCard;
    private Post creditCardPost;
    private Job job;
    /**
     * An empty string means no value; for the id and the amount, the getters then fall back to the
     * card's UPI QR ATM instruction.
     */
    private String transactionId = "";
    private String transactionAmount = "";
    /**
     * Filled by onQrInfoReceived from the scanned QR code.
     */
    private String refNo = "";
    private String qrPayload = "";

    /**
     * Reached only once camera permission is granted, from either the helper callback or
     * onRequestPermissionsResult.
     */
    private final void startScanAfterPermission() {
        showFragment(UpiQrScanFragment.companion.newInstance());
    }

    private static final r onCameraPermissionGranted(PaymentAtmQRCodeActivity paymentAtmQRCodeActivity) {
        paymentAtmQRCodeActivity.startScanAfterPermission();
        return Unit.INSTANCE;
    }

    @Override
    public void onQrInfoReceived(UpiQrAtmInfo upiQrAtmInfo, String str) {
        this.qrPayload = str;
        // This overwrites any id taken from the intent; with null info, transactionId and refNo
        // become "", so getTransactionId2 falls back to the card's instruction.
        String infoTransactionId = upiQrAtmInfo != null ? upiQrAtmInfo.getTransactionId() : null;
        this.transactionId = infoTransactionId != null ? infoTransactionId : "";
        String infoRefNo = upiQrAtmInfo != null ? upiQrAtmInfo.getRefNo() : null;
        this.refNo = infoRefNo != null ? infoRefNo : "";

        // The scan fragment is removed by its canonical class name before the payment fragment is
        // shown with the parsed info and the raw payload.
        removeFragment(UpiQrScanFragment.class.getCanonicalName());
        UpiQrAtmPaymentFragment paymentFragment = upiQrAtmInfo != null ? UpiQrAtmPaymentFragment.companion.newInstance(upiQrAtmInfo, str) : null;
        showFragment(paymentFragment);
    }

    @Override
    public void onJwtReceived(String str) {
    }

    @Override
    public void onTransactionResult(String str, String str2) {
        // str becomes the status, where the result fragment treats only "Y" as success, and str2
        // the reference number it displays.
        showFragment(PaymentAtmResultFragment.companion.newInstance(str, str2));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public Post getCreditCardPost() {
        return this.creditCardPost;
    }

    @Override
    public CreditCard getCreditCard() {
        return this.creditCard;
    }

    @Override
    public String getTransactionId2() {
        // Example: started without "mTransactionId", the field is "", so the id comes from
        // getCreditCard().getUpiQrAtmInstruction().
        if ("".equals(this.transactionId)) {
            return getCreditCard().getUpiQrAtmInstruction().getTransactionId();
        }
        return this.transactionId;
    }

    @Override
    public String getTransactionAmount() {
        // Same fallback as getTransactionId2: with no "mTransactionAmount" extra, the
        // instruction's withdrawal amount is converted with toString.
        if ("".equals(this.transactionAmount)) {
            return getCreditCard().getUpiQrAtmInstruction().getWithdrawalAmount().toString();
        }
        return this.transactionAmount;
    }

    @Override
    public void closeScreen() {
        // The result fragment calls this from onCloseClick to end the flow.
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
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A recreated activity restarts the app from the splash screen
        if (bundle != null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
        }

        setContentView(R.layout.activity_base_flow);
        showErrorMessage(getString(R.string.atm_title));

        // Both parcelables are required: requireNonNull throws NullPointerException if the caller
        // left out "mCurrentAtmCard" or "mAtmCreditCardPost".
        CreditCard parcelableExtra = (CreditCard) getIntent().getParcelableExtra("mCurrentAtmCard");
        Objects.requireNonNull(parcelableExtra);
        this.creditCard = parcelableExtra;

        Post parcelableExtra2 = (Post) getIntent().getParcelableExtra("mAtmCreditCardPost");
        Objects.requireNonNull(parcelableExtra2);
        this.creditCardPost = parcelableExtra2;

        // A missing string becomes "", which the getters treat as absent.
        String stringExtra = getIntent().getStringExtra("mTransactionAmount");
        this.transactionAmount = stringExtra == null ? "" : stringExtra;
        String stringExtra2 = getIntent().getStringExtra("mTransactionId");
        this.transactionId = stringExtra2 == null ? "" : stringExtra2;

        // Permission is requested last, so the card fields are set before any fragment can read
        // them.
        requestCameraPermission();
    }

    public void requestCameraPermission() {
        // Request code 10005 must match the check in onRequestPermissionsResult; the lambda passed
        // last starts the scan as the helper's granted action.
        PermissionHelper.INSTANCE.checkPermission(this,
                10005,
                Manifest.permission.CAMERA,
                getString(R.string.payment_scan_permission_title),
                getString(R.string.payment_scan_permission_message),
                false,
                () -> onCameraPermissionGranted(this));
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
    
        if (i == 10005) {
            // Goes on only for a non-empty result whose first entry is 0 (PERMISSION_GRANTED); a
            // denial, or a cancelled request that yields an empty array, starts no scan.
            boolean equals = true ^ (iArr.length == 0);
        if (equals && iArr[0] == 0) {
        startScanAfterPermission();
        }
    }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh job is created on every resume and cancelled in onStop. getCoroutineContext
        // builds its context from the current job.
        this.job = JobKt.b(null, 1, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Job.a.a(this.job, null, 1, null);
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // Coroutines launched from this activity run on the main thread and are tied to the
        // current job.
        kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        return mainDispatcher.plus(this.job);
    }


    public static final class Companion {

        private Companion() {
        }

    }

}
