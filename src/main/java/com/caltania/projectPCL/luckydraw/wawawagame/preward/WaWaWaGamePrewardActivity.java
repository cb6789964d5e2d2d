/*
 * Hosts the preward lucky-draw screen. onCreate reads the program id from the intent, hands it to
 * a lazily created view model and starts observing the prize response it loads. Each response
 * picks a fragment or an alert dialog from its result code and preward status. The view callbacks
 * open the terms screens, the tutorial, the draw fragment or the game screen. Pressing draw sets a
 * flag that makes the back press send a local completion broadcast before the activity closes.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.preward;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import app.base.PclBaseActivity;
import app.ui.binding.ActivityWawawaGameBinding;
import app.util.CommonExtensionsKt;
import app.luckydraw.prize.WaWaWaGameViewModel;
import app.luckydraw.view.WaWaWaGamePrewardView;

import cms.TutorialDialogFragment;

import com.valdenix.hcesdk.events2.ScreenView;

import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGamePrewardPrizes;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class WaWaWaGamePrewardActivity extends PclBaseActivity<WaWaWaGamePrewardView> implements WaWaWaGamePrewardView {
    // region View references
    private ActivityWawawaGameBinding binding;
    /**
     * Created on the first getViewModel call and scoped to this activity, so onCreate, the prize
     * callback and onDrawClicked all share one view model instance.
     */
    private final Lazy<WaWaWaGameViewModel> viewModel = LazyKt.lazy(() ->
            ViewModelProviders.of(WaWaWaGamePrewardActivity.this).get(WaWaWaGameViewModel.class)
    );
    // endregion

    private String rewardProgramId = "";
    /**
     * Set only by onDrawClicked and never cleared; onBackPressed reads it to decide whether to
     * broadcast the draw result.
     */
    private boolean instantDrawCompleted;

    // region Override methods
    @Override
    public void onRewardTermsClicked() {
        // Uses the active program id held by GlobalResources, not the rewardProgramId this screen
        // got from its intent.
        Intent intent = new Intent(this, MyRewardsTncActivity.class);
        intent.putExtra("toolbar",
                getString(com.caltania.projectPCL.R.string.CCNewApplication_termsAndCondition));
        intent.putExtra("ga_screen_name",
                ScreenView.VIEW_SHAKE_REWARD_TERMS_AND_CONDITIONS);
        intent.putExtra("rewardProgram",
                GlobalResources.getInstance()
                        .getActivePrewardRewardProgramId());
        startActivity(intent);
    }

    @Override
    public void onPrizeTermsClicked(int prizeId) {
        Intent intent = new Intent(this, MyRewardsTncActivity.class);
        intent.putExtra("toolbar",
                getString(com.caltania.projectPCL.R.string.CCNewApplication_termsAndCondition));
        intent.putExtra("ga_screen_name", ScreenView.VIEW_REDEMPTION_TERMS_AND_CONDITIONS);
        // The int id travels as a string extra, so prize 42 arrives as "42".
        intent.putExtra("prizeId", String.valueOf(prizeId));
        startActivity(intent);
    }

    @Override
    public void onShowTutorial() {
        TutorialDialogFragment dialog = TutorialDialogFragment.Companion.newInstance(rewardProgramId);
        showDialogFragment(dialog);
    }

    @Override
    public void onDrawClicked() {
        // Recording the draw here is what later lets onBackPressed broadcast completion; draw is
        // enabled, unlike the "M" and "E" statuses, which show the same fragment with draw
        // disabled.
        instantDrawCompleted = true;
        getViewModel().setDrawEnabled(true);
        showFragment(WaWaWaGamePrewardFragment.Companion.create());
    }

    @Override
    public void startGame() {
        // The claw game runs in the weward game screen, which plays program "23" as the preward game.
        Intent intent = new Intent(this, com.caltania.projectPCL.luckydraw.wawawagame.weward.WaWaWaGameWewardActivity.class);
        // The receiving screen gets the program id under the same "rewardProgramId" key that
        // onCreate reads from this screen's own intent.
        intent.putExtra("rewardProgramId", rewardProgramId);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (instantDrawCompleted) {
            Intent intent = new Intent();
            // Listeners registered with LocalBroadcastManager get success "Y" and a blank token;
            // the broadcast goes out before super.onBackPressed closes the activity.
            intent.setAction("MYREWARDS_INSTANT_DRAW_COMPLET_INTENT");
            intent.putExtra("success", "Y");
            intent.putExtra("luckyDrawToken", "");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(WaWaWaGamePrewardActivity.this).sendBroadcast(intent);
        }
        super.onBackPressed();
    }
    // endregion

    // region Activity methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and requestFeature must come before super.onCreate and setContentView,
        // because a window feature cannot be requested once content has been added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        binding = ActivityWawawaGameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The id is kept in the field and given to the view model before observePrizes runs,
        // because loadPrizes is called with it.
        rewardProgramId = CommonExtensionsKt.getIntentStringExtra(getIntent(), "rewardProgramId");
        getViewModel().setRewardProgramId(rewardProgramId);

        observePrizes();
    }
    // endregion

    // region Private methods

    private final WaWaWaGameViewModel getViewModel() {
        return viewModel.getValue();
    }

    /**
     * Called only for an R0000 response, after savePrizes has stored the prizes in the view model.
     */
    private void handleStatus(String status) {
        switch (status) {
            case "M":
            case "E":
                getViewModel().setDrawEnabled(false);
                showFragment(WaWaWaGamePrewardFragment.Companion.create());
                break;
            case "N":
                // The preward fragment is shown underneath, and the non-cancelable dialog leaves
                // OK as the only way out, which finishes the activity.
                showFragment(PrewardFragment.Companion.create());

                // Exit on click OK
                class ExitOnOkListener extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {
                    ExitOnOkListener() {
                        super(2);
                    }

                    @Override
                    public Unit invoke(DialogInterface dialog, Integer which) {
                        finish();
                        return Unit.INSTANCE;
                    }
                }

                AlertDialog dialog = createDialog(
                        this,
                        getString(com.caltania.projectPCL.R.string.wawawa_game_preward_see_you),
                        getString(com.caltania.projectPCL.R.string.common_ok),
                        new ExitOnOkListener()
                );

                dialog.show();
                break;
            // Any status not matched above is handled like "P" and shows the preward fragment.
            case "P":
            default:
                showFragment(PrewardFragment.Companion.create());
                break;
        }
    }

    private void observePrizes() {
        clearState();
        LiveData<WaWaWaGamePrewardPrizes> data = getViewModel().loadPrizes(rewardProgramId);
        class PrizesCallback extends Lambda<Unit> implements Function1<WaWaWaGamePrewardPrizes, Unit> {
            PrizesCallback() {
                super(1);
            }

            @Override
            public Unit invoke(WaWaWaGamePrewardPrizes response) {
                // Progress is hidden for every emission, including null responses, unknown result
                // codes and failures, before any branching.
                hideProgress();
                if (response != null) {
                    String responseCode = response.getResultCode();
                    WaWaWaGamePrewardPrizes.ResultCode resultCode;
                    try {
                        // A missing result code is treated as R0001, so that response gets the
                        // network failure dialog; an unknown code makes valueOf throw and the
                        // callback returns early.
                        resultCode = WaWaWaGamePrewardPrizes.ResultCode.valueOf(responseCode != null ? responseCode : "R0001");
                    } catch (IllegalArgumentException e) {
                        // Any other code only hides progress.
                        return Unit.INSTANCE;
                    }
                    switch (resultCode) {
                        case R0000:
                            savePrizes(response);
                            handleStatus(response.getCurrentPrewardStatus());
                            break;
                        case R0001:
                            String message = getString(com.caltania.projectPCL.R.string.common_networkFail);
                            String positiveText = getString(com.caltania.projectPCL.R.string.common_ok);
                            // OK on this dialog only re-enables analytics collection and leaves
                            // the activity open, unlike the null-response dialog below, which
                            // finishes it.
                            AlertDialog alertDialog = createDialog(
                                    WaWaWaGamePrewardActivity.this,
                                    message,
                                    positiveText,
                                    new OkDismissListener(WaWaWaGamePrewardActivity.this)
                            );
                            alertDialog.show();
                            break;
                        default:
                            break;
                    }
                } else {
                    String message = WaWaWaGamePrewardActivity.this.getString(com.caltania.projectPCL.R.string.common_networkFail);
                    String positiveText = WaWaWaGamePrewardActivity.this.getString(com.caltania.projectPCL.R.string.common_ok);
                    AlertDialog alertDialog = createDialog(
                            WaWaWaGamePrewardActivity.this,
                            message,
                            positiveText,
                            new FinishOnOkListener(WaWaWaGamePrewardActivity.this)
                    );
                    alertDialog.show();
                }
                return Unit.INSTANCE;
            }
        }
        // With this activity as lifecycle owner, responses are delivered only while it is at least
        // started, and the observer is removed when it is destroyed; the wrapper passes each value
        // to PrizesCallback.
        data.observe(this, new FunctionObserver(new PrizesCallback()));
    }

    private void savePrizes(WaWaWaGamePrewardPrizes prizes) {
        // Sets the program id again before updatePrizes, keeping the view model's id matched to
        // the prizes it stores.
        getViewModel().setRewardProgramId(rewardProgramId);
        getViewModel().updatePrizes(prizes);
    }

    private AlertDialog createDialog(
            Context context,
            String message,
            String positiveText,
            Function2<? super DialogInterface, ? super Integer, Unit> listener
    ) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, com.caltania.projectPCL.R.style.AlertDialogTheme);
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // the caller's listener on OK is the only way to close it; the lambda adapts that Kotlin
        // function to the platform click listener, boxing the button index as an Integer.
        alertBuilder.setMessage(message)
                .setPositiveButton(
                        positiveText,
                        (dialog, which) -> listener.invoke(dialog, which)
                )
                .setCancelable(false);
        return alertBuilder.create();
    }
    // endregion
}
