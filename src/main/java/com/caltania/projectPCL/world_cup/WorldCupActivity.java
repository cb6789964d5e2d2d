/*
 * Hosts the campaign screen. It goes full screen, scales a cover image to the display width and
 * plays an animation dialog while the view model supplies the campaign status. Once the dialog
 * calls back, handleLuckyDrawState opens one of two campaign fragments or leaves with a
 * network-failure message. As the RewardCallback, its methods open the terms page, the lucky draw
 * detail dialog, a result fragment or the prize dialog, and the dialog listeners hide the cover
 * again when those dialogs close. The binding is set in onCreate before any other method reads it.
 */
package com.caltania.projectPCL.world_cup;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.main.SplashActivity;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.binding.ActivityWorldCupBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawResponse;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.LocalizedValue;
import com.valdenix.hcesdk.util.SnackbarHelper;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import com.valdenix.hcesdk.reward2.RewardCallback;
import com.valdenix.hcesdk.worldcup.WorldCupViewModel;

import java.util.HashMap;
import java.util.Map;

public final class WorldCupActivity extends PclBaseActivity implements RewardCallback {
    private ActivityWorldCupBinding binding;
    /**
     * Resolved lazily on the first getViewModel call and scoped to this activity through
     * ViewModelProviders, so every later call gets the same WorldCupViewModel.
     */
    private final Lazy viewModel;

    public WorldCupActivity() {
        final WorldCupActivity worldCupActivity = this;
        viewModel = LazyKt.lazy(() -> createViewModel(worldCupActivity));
    }


    /**
     * With true, content draws behind the system bars and the bars are hidden. With false, the
     * bars are shown again, which finish relies on. From API level P up, the window also sets a
     * display-cutout layout mode.
     */
    private final void setStatusBarTheme(boolean hideSystemBars) {
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
        }
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat w = new WindowInsetsControllerCompat(getWindow(), decorView);
        if (hideSystemBars) {
            w.hide(WindowInsetsCompat.Type.systemBars());
            w.setSystemBarsBehavior(2);
            return;
        }
        w.show(WindowInsetsCompat.Type.systemBars());
    }

    private final WorldCupViewModel getViewModel() {
        return (WorldCupViewModel) viewModel.getValue();
    }

    @Override
    public void onFragmentAttached(BaseFragment baseFragment) {
        super.onFragmentAttached(baseFragment);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment baseFragment) {
        super.onFragmentViewCreated(baseFragment);
    }

    @Override
    public void finish() {
        // Shows the bars that onCreate hid before the activity finishes.
        setStatusBarTheme(false);
        super.finish();
    }

    private final void setupView() {
        ActivityWorldCupBinding matrixBinding = binding;
        ActivityWorldCupBinding targetBinding = null;
        if (matrixBinding == null) {
            // throwUninitializedPropertyAccessException always throws, so the assignment after it
            // never runs. Every binding read in this class follows the same pattern.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            matrixBinding = null;
        }
        Matrix imageMatrix = matrixBinding.coverImageView.getImageMatrix();
        ActivityWorldCupBinding drawableBinding = binding;
        if (drawableBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            drawableBinding = null;
        }
        // Scale the image so that it fills the screen width
        float intrinsicWidth = ((float) drawableBinding.coverImageView.getDrawable().getIntrinsicWidth());
        // The scale factor is the display width over the drawable width, applied on both axes to
        // keep the aspect ratio. For example, a 540-pixel-wide drawable on a 1080-pixel display
        // gives f = 2.
        float f = ((float) getResources().getDisplayMetrics().widthPixels) / intrinsicWidth;
        imageMatrix.postScale(f, f);
        ActivityWorldCupBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            targetBinding = currentBinding;
        } else {
            targetBinding = currentBinding;
        }
        targetBinding.coverImageView.setImageMatrix(imageMatrix);
        // The animation dialog is shown before observing, so it covers the screen while the
        // campaign status is pending.
        WorldCupAnimationDialog animationDialog = WorldCupAnimationDialog.factory.create();
        showFragmentDialog(animationDialog);
        // Each emission replaces the dialog's listener with one bound to the latest response and
        // marks loading complete. Routing waits until the dialog invokes that listener.
        getViewModel().getCampaignStatus().observe(
                this,
                new FunctionObserver(response -> {
                    animationDialog.setListener(() -> handleLuckyDrawState((LuckyDrawResponse) response, this));
                    animationDialog.markLoadingComplete();
                    return Unit.INSTANCE;
                })
        );


    }

    /**
     * A null response, or any status other than "PEND" and "ACTV", shows the network-failure
     * message and finishes. A non-null response first hides the cover and stores the draws and
     * program id in the view model, even when its status then turns out unknown.
     */
    private static final Unit handleLuckyDrawState(LuckyDrawResponse response, WorldCupActivity activity) {
        if (response != null) {
            ActivityWorldCupBinding currentBinding;
            currentBinding = activity.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }
            currentBinding.coverImageView.setVisibility(View.GONE);
            activity.getViewModel().setCampaignData(response.getLuckyDraws());
            activity.getViewModel().setRegistrationData(response.getLuckyDrawProgramId());
            // PEND opens WorldCupFragment2 and ACTV opens WorldCupFragment. The comparison is
            // exact, so any other spelling falls to the failure branch.
            if (Intrinsics.areEqual(response.getRegistrationStatus(), "PEND")) {
                activity.showFragment(WorldCupFragment2.companion.create());
            } else if (Intrinsics.areEqual(response.getRegistrationStatus(), "ACTV")) {
                activity.showFragment(WorldCupFragment.FACTORY.create());
            } else {
                SnackbarHelper.showMessage(
                        activity,
                        activity.getString(R.string.common_networkFail)
                );
                activity.finish();
            }

        } else {
            SnackbarHelper.showMessage(
                    activity,
                    activity.getString(R.string.common_networkFail)
            );
            activity.finish();
        }

        return Unit.INSTANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restart from the splash screen when recreated from a saved state
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
        }
        // A restored instance still inflates and sets up its layout here, because nothing returns
        // after finishAffinity.
        ActivityWorldCupBinding c = ActivityWorldCupBinding.inflate(getLayoutInflater());
        binding = c;
        if (c == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            c = null;
        }
        RelativeLayout b = c.getRoot();
        Intrinsics.checkNotNullExpressionValue(b, "getRoot(...)");
        setContentView(b);
        setStatusBarTheme(true);
        // setupView reads the binding assigned above, so it must come after that assignment.
        setupView();
    }

    private static final WorldCupViewModel createViewModel(WorldCupActivity worldCupActivity) {
        return ViewModelProviders.of(worldCupActivity).get(WorldCupViewModel.class);
    }

    @Override
    public void showLoading() {
        // Opens the campaign terms page. The page opens only when the CMS has terms under
        // "REF_TERMS_WORLD_CUP" for the current language, and otherwise nothing happens.
        LocalizedValue localizedTerms = CmsRepository.getInstance(this).getTermsCache().getLocalizedValue("REF_TERMS_WORLD_CUP");
        if (localizedTerms != null) {
            Terms terms = (Terms) localizedTerms.getForCurrentLanguage(this);
            if (terms != null) {
                Intent intent = new Intent(this, TermsAndConditionsWebViewActivity.class);
                intent.putExtra("terms", terms);
                intent.putExtra("GaFunctionId", "LUCKY_DRAW");
                startActivity(intent);
            }
        }
    }

    @Override
    public void hideLoading() {
        ActivityWorldCupBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        // Shows the cover behind the lucky draw detail dialog. The dialog's close button calls the
        // listener, which hides the cover again.
        currentBinding.coverImageView.setVisibility(View.VISIBLE);
        LuckyDrawDialogFragment dialog = LuckyDrawDialogFragment.Companion.newInstance();
        showFragmentDialog(dialog);
        // Attached after the dialog is shown. The dialog reads the listener only when its close
        // button is pressed, which happens on the same thread after this method returns.
        dialog.setListener(() -> hideProgressAfterDismiss(this));
    }

    private static final Unit hideProgressAfterDismiss(WorldCupActivity behaviour) {
        ActivityWorldCupBinding currentBinding = behaviour.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        currentBinding.coverImageView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

    @Override
    public void showAlert(String resultCode, String refNo) {
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(refNo, "refNo");
        // The result code and reference number must be non-null, and both go straight to the
        // result fragment.
        showFragment(WorldCupResultFragment.companion.create(resultCode, refNo));
    }

    @Override
    public void onRetry() {
        // Retries by starting a fresh instance and finishing this one, so onCreate runs again with
        // the animation dialog and campaign status observation.
        startActivity(new Intent(this, WorldCupActivity.class));
        finish();
    }

    @Override
    public void showError(String worldCupPrizeCode) {
        Intrinsics.checkNotNullParameter(worldCupPrizeCode, "worldCupPrizeCode");
        // Prepare data to be sent with GA event
        Map gaParams = new HashMap<>();
        gaParams.put("prize_id", worldCupPrizeCode);
        // Send GA event
        AnalyticsTracker.logScreenEventWithParams(this, null, "omc_ultimate11", "omc_ultimate11_prize_item_click", gaParams);
        ActivityWorldCupBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        // Shows the cover behind the prize dialog and hides it again through the dismiss listener.
        // The same prize code is logged as prize_id and passed to the dialog.
        currentBinding.coverImageView.setVisibility(View.VISIBLE);
        WorldCupPrizeDialogFragment prizeDialog = WorldCupPrizeDialogFragment.Companion.newInstance(worldCupPrizeCode);
        showFragmentDialog(prizeDialog);
        prizeDialog.setDismissListener(() -> hideProgressAfterPrize(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the cover when the prize dialog is dismissed, as hideProgressAfterDismiss does for the
     * lucky draw dialog.
     */
    private static final Unit hideProgressAfterPrize(WorldCupActivity behaviour) {
        ActivityWorldCupBinding currentBinding = behaviour.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }
        currentBinding.coverImageView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
