/*
 * Hosts the out-of-band setting flow. On creation it calls fetchOobInfo on CardViewModel. When the
 * response code is R0000, it stores the step-up type as the view model message and shows
 * OobMethodFragment. That fragment uses the same activity-scoped CardViewModel, reads the message,
 * and reports the step-up outcome back through onResult, which pushes ResultFragment. The activity
 * is also a coroutine scope whose Job is created in onResume and cancelled in onStop.
 */
package com.caltania.projectPCL.oob;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.oob.models.AuthTypeResponse;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import com.valdenix.hcesdk.oob.CardViewModel;
import com.valdenix.hcesdk.oob.OobCallback;
import com.valdenix.hcesdk.util.SnackbarHelper;

public final class OOBSettingActivity extends PclBaseActivity implements OobCallback, CoroutineScope {

    /**
     * Created on the first getViewModel call and scoped to this activity. OobMethodFragment asks
     * its activity's provider for the same class, so it gets this very instance.
     */
    private final Lazy viewModelLazy;
    /**
     * Null until the first onResume; getCoroutineContext and onStop throw while it is null.
     */
    private Job job;

    public OOBSettingActivity() {
        final OOBSettingActivity activity = this;

        // Deferred because ViewModelProviders.of needs the activity attached to its application,
        // which is not yet the case during construction.
        this.viewModelLazy = LazyKt.lazy(
                () -> OOBSettingActivity.createViewModel(activity));
    }

    private final CardViewModel getViewModel() {
        return (CardViewModel) this.viewModelLazy.getValue();
    }

    private final void observeAuthType() {
        // dismiss runs before the request and pairs with the onReset call that onAuthTypeResponse
        // makes when a value arrives.
        dismiss();

        getViewModel().fetchOobInfo().observe(this,
                new ActivityFunctionObserver(
                        value -> OOBSettingActivity.onAuthTypeResponse(
                                this, (AuthTypeResponse) value)));
    }

    /**
     * Runs for each value the fetch LiveData emits. A null response, or any code other than R0000,
     * shows the network-failure snackbar. R0000 saves the step-up type as the view model message,
     * which OobMethodFragment.onViewCreated reads to preselect OTP or OUTOFBAND. Returns Unit
     * because it backs a Kotlin Function1.
     */
    private static final Unit onAuthTypeResponse(
            OOBSettingActivity activity,
            AuthTypeResponse response) {

        activity.onReset();

        if (response != null) {

            if (Intrinsics.areEqual(
                    response.getResultCode(),
                    "R0000")) {

                activity.getViewModel()
                        .setMessage(
                                response.getStepUpType());

                activity.showFragment(
                        OobMethodFragment
                                .Companion
                                .newInstance());

            } else {

                SnackbarHelper.showMessage(
                        activity,
                        activity.getString(R.string.common_networkFail));
            }

        } else {

            SnackbarHelper.showMessage(
                    activity,
                    activity.getString(R.string.common_networkFail));
        }

        return Unit.INSTANCE;
    }

    private static final CardViewModel createViewModel(
            OOBSettingActivity activity) {

        return ViewModelProviders.of(activity)
                        .get(CardViewModel.class);
    }

    /**
     * Combines the main dispatcher with the current Job, so coroutines launched in this scope run
     * on the main thread and are cancelled with the Job in onStop. Asking for the context before
     * onResume throws.
     */
    @Override
    public CoroutineContext getCoroutineContext() {

        Job job = this.job;

        if (job == null) {

            Intrinsics.throwUninitializedPropertyAccessException(
                    "mJob");

            job = null;
        }

        return Dispatchers.getMain()
                .plus(job);
    }

    /**
     * Only checks that the code is non-null; nothing else happens.
     */
    @Override
    public void onMessage(String str) {
        Intrinsics.checkNotNullParameter(
                str,
                "statusCode");
    }

    @Override
    public void onCancel() {
    }

    /**
     * Called by OobMethodFragment for every non-null step-up response. newInstance takes refNo
     * first, then resultCode, which is the order used here.
     */
    @Override
    public void onResult(
            String resultCode,
            String refNo) {

        Intrinsics.checkNotNullParameter(
                resultCode,
                "resultCode");

        Intrinsics.checkNotNullParameter(
                refNo,
                "refNo");

        replaceFragmentWithBackStack(
                ResultFragment.Companion.newInstance(
                        refNo,
                        resultCode),
                true);
    }

    /**
     * Shows the up arrow when the fragment allows back by default: true for OobMethodFragment,
     * false for ResultFragment. With no action bar or a null fragment, nothing changes.
     */
    @Override
    public void onFragmentViewCreated(
            BaseFragment frag) {

        super.onFragmentViewCreated(frag);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            if (frag != null) {

                actionBar.setDisplayHomeAsUpEnabled(
                        frag.isBackAllowedByDefault());
            }
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Restart from the splash screen when recreated from saved state.
        if (savedInstanceState != null) {

            Intent intent =
                    new Intent(this, SplashActivity.class);

            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);

            finishAffinity();
        }

        setContentView(
                R.layout.activity_base_flow);

        showErrorMessage(
                getString(R.string.menu_oob_setting));

        observeAuthType();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // A fresh Job on each resume, since the previous one was cancelled in onStop and a
        // cancelled Job cannot run new children.
        this.job =
                JobKt.Job(null);
    }

    @Override
    protected void onStop() {

        super.onStop();

        Job job = this.job;

        if (job == null) {

            Intrinsics.throwUninitializedPropertyAccessException(
                    "mJob");

            job = null;
        }

        // A null cause makes the Job use a default CancellationException.
        job.cancel((java.util.concurrent.CancellationException) null);
    }
}
