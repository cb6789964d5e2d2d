/*
 * Hosts an out-of-band authentication step that shows a fingerprint fragment and reacts to
 * OobCallback events. onMessage shows a failure fragment with the status code. onCancel finishes
 * and opens OOBConfirmActivity with the stored txnId. onComplete opens registration in
 * FORGET_PASSWORD mode, and onResult does nothing. As a CoroutineScope, its context is the main
 * dispatcher plus a Job made in each onResume and cancelled in onStop.
 */
package com.caltania.projectPCL.oob;

import android.content.Intent;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.login.registration.RegistrationActivity;
import com.caltania.projectPCL.main.SplashActivity;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import com.valdenix.hcesdk.login.LoginFailFragment;
import com.valdenix.hcesdk.oob.OobCallback;
import com.valdenix.hcesdk.util.ViewExtensionsKt;

import java.util.concurrent.CancellationException;

public final class OOBAuthActivity extends PclBaseActivity implements OobCallback, CoroutineScope {
    private Job job;
    private String txnId = "";

    /**
     * The job is first assigned in onResume, so this context is meant for use while the activity
     * is resumed; coroutines launched through it end when onStop cancels the job.
     */
    @Override
    public CoroutineContext getCoroutineContext() {
        CoroutineContext mainContext = Dispatchers.getMain();
        return mainContext.plus(this.job);
    }

    @Override
    public void onMessage(String statusCode) {
        this.showFragment(LoginFailFragment.newInstance(statusCode));
    }

    @Override
    public void onCancel() {
        this.finish();
        Intent intent = new Intent(this, OOBConfirmActivity.class);
        // The txnId read in onCreate is passed along, with isOneTimeAuth marking the confirm
        // screen's mode.
        intent.putExtra("txnId", this.txnId);
        intent.putExtra("isOneTimeAuth", true);
        this.startActivity(intent);
    }

    @Override
    public void onResult(String resultCode, String refNo) {
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null && fragment != null) {
            // The up arrow follows each fragment's own isBackAllowedByDefault as fragments are
            // shown.
            actionBar.setDisplayHomeAsUpEnabled(fragment.isBackAllowedByDefault());
        }

    }

    @Override
    public void onComplete() {
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("functionID", "FORGET_PASSWORD");
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore from saved state, the app restarts at the splash screen. The rest of
        // onCreate still runs after finishAffinity.
        if (savedInstanceState != null) {
            Intent splashIntent = new Intent(this, SplashActivity.class);
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(splashIntent);
            this.finishAffinity();
        }

        this.setContentView(R.layout.activity_base_flow);
        this.showErrorMessage(this.getString(R.string.oob_auth_title));
        Intent intent = this.getIntent();
        // A missing txnId extra leaves the field as "", which onCancel then forwards.
        this.txnId = ViewExtensionsKt.getStringExtraOr(intent, "txnId", "");
        this.showFragment(OobFingerprintAuthFragment.Companion.newInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new parentless Job is made on each resume, because a cancelled Job cannot run new
        // coroutines.
        this.job = JobKt.Job(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Job currentJob = this.job;
        // Cancelling with a null cause uses the default cancellation exception for the running
        // coroutines.
        currentJob.cancel((CancellationException) null);
    }
}
