package com.caltania.projectPCL.luckydraw.wawawagame.weward;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import app.ui.binding.ActivityWawawaGameBinding;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import cms.TutorialDialogFragment;

import app.luckydraw.prize.WaWaWaGameViewModel;

import com.valdenix.hcesdk.events2.ScreenView;

import app.luckydraw.view.WaWaWaGameWewardView;

import app.base.PclBaseActivity;

import app.util.CommonExtensionsKt;

/**
 * WaWaWa Game WEREWARD ACTIVITY
 */
public final class WaWaWaGameWewardActivity extends PclBaseActivity<WaWaWaGameWewardView> implements WaWaWaGameWewardView {

    /*
       Saved instance state key
    */
    private static final String IS_ENTERED_GAME_PAGE = "IS_ENTERED_GAME_PAGE";

    /**
     * V I E W    M O D E L
     */
    private final Lazy<WaWaWaGameViewModel> viewModel =
            LazyKt.lazy(() -> ViewModelProviders.of(this).get(WaWaWaGameViewModel.class));


    /**
     * B I N D I N G s
     */
    private ActivityWawawaGameBinding binding;

    /**
     * P R O P E R T I E S
     */
    private String token = "";
    /**
     * Set only by showGame and written to the saved state, so a recreated activity reopens the
     * game instead of the prize list.
     */
    private boolean isEnteredGamePage = false;

    /*
        I N I T   I N T E N T    V A L U E S
    */
    private String rewardProgramId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Enter full-screen mode
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // requestFeature must run before setContentView, or Android throws; the window flags are
        // also set ahead of super.onCreate and inflation.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        binding = ActivityWawawaGameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        /*
          S E T    &    I N I T     V I E W      M O D E L
         */
        token = CommonExtensionsKt.getIntentStringExtra(getIntent(), "token");
        rewardProgramId = CommonExtensionsKt.getIntentStringExtra(getIntent(), "rewardProgramId");

        // The view model is resolved lazily on this first call, once the activity exists, and
        // outlives recreation; the intent values are pushed again on every create.
        getViewModel().setToken(token);
        getViewModel().setRewardProgramId(rewardProgramId);

        if (savedInstanceState != null) {
            // A missing key reads as null and counts as not in game; in that case no fragment is
            // added here.
            Object isInGameState = savedInstanceState.get(IS_ENTERED_GAME_PAGE);
            // the activity is recreated because of screen rotation or enter background
            if (isInGameState != null && (Boolean) isInGameState) {
                showGame();
            }
        } else {
            // Only a fresh start adds the prize list fragment.
            showFragment(WewardFragment.Companion.newInstance());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_ENTERED_GAME_PAGE, isEnteredGamePage);
    }

    @Override
    public void showTermsAndConditions() {
        Intent intent = new Intent(this, MyRewardsTncActivity.class);
        intent.putExtra("toolbar", getString(R.string.CCNewApplication_termsAndCondition));
        intent.putExtra("ga_screen_name", ScreenView.VIEW_SHAKE_REWARD_TERMS_AND_CONDITIONS);
        intent.putExtra("rewardProgram", GlobalResources.getInstance().getActivePrewardRewardProgramId());
        startActivity(intent);
    }

    @Override
    public void showGame() {
        // Set before showing, so onSaveInstanceState records the game page even if recreation
        // follows right away.
        isEnteredGamePage = true;
        WaWaWaGameWewardFragment fragment = WaWaWaGameWewardFragment.Companion.create();
        showFragment(fragment);
    }

    @Override
    public void showTutorial() {
        TutorialDialogFragment dialog = TutorialDialogFragment.Companion.newInstance(rewardProgramId);
        showDialogFragment(dialog);
    }

    @Override
    public void showRedemptionTerms(String prizeId) {
        Intent intent = new Intent(this, MyRewardsTncActivity.class);
        intent.putExtra("toolbar", getString(R.string.CCNewApplication_termsAndCondition));
        intent.putExtra("ga_screen_name", ScreenView.VIEW_REDEMPTION_TERMS_AND_CONDITIONS);
        intent.putExtra("prizeId", prizeId);
        startActivity(intent);
    }

    private WaWaWaGameViewModel getViewModel() {
        return viewModel.getValue();
    }
}
