/*
 * Hosts the look-look game screen. onCreate reads a token and a reward program id from the
 * launching intent, shows a LookLookGameFragment built from them, and registers a local broadcast
 * receiver that finishes the activity when the close action arrives. The LookLookGameView methods
 * open the tutorial dialog, the shoot screen or one of two terms pages. setPrizes must run before
 * openShootScreen for any prizes to reach the shoot screen, because the prize list starts empty
 * and is copied into that screen's intent. Both error paths finish the activity once the error
 * dialog is dismissed.
 */
package com.caltania.projectPCL.luckydraw.looklookgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltania.projectPCL.R;
import app.cms.CmsCache;
import app.cms.CmsRepository;
import com.caltania.projectPCL.cms.models.Reward;
import com.valdenix.hcesdk.events2.ScreenView;
import app.base.PclBaseActivity;
import com.caltania.projectPCL.common.base.PageState;
import com.caltania.projectPCL.common.models.GlobalResources;
import app.util.CommonExtensionsKt;
import com.caltania.projectPCL.common.views.dialog.ErrorDialogListener;
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity;
import cms.TutorialDialogFragment;
import com.caltania.projectPCL.luckydraw.looklookgame.models.LookLookWewardPrize;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class LookLookGameActivity extends PclBaseActivity<LookLookGameView> implements LookLookGameView {

    /**
     * Action shared by the intent filter and the receiver's own check; a local broadcast carrying
     * it closes this screen.
     */
    private static final String INTENT_CLOSE_LOOK_LOOK_GAME_LIST = "INTENT_CLOSE_LOOK_LOOK_GAME_LIST";

    /**
     * Both start as empty strings so they are never null before onCreate fills them from the
     * intent extras.
     */
    private String token = "";
    private String rewardProgramId = "";

    /**
     * Built in the constructor so that it already exists when onCreate registers the receiver with
     * it.
     */
    private final IntentFilter closeFilter;

    /**
     * Final and refilled in place by setPrizes; openShootScreen hands on whatever it holds at that
     * moment.
     */
    private final ArrayList<LookLookWewardPrize> prizes = new ArrayList<>();

    private BroadcastReceiver mBroadcastReceiver;

    public LookLookGameActivity() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_CLOSE_LOOK_LOOK_GAME_LIST);
        closeFilter = filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_flow);
        setActionBarTitle(getString(R.string.look_game_weward));

        token = CommonExtensionsKt.getStringExtra(getIntent(), "token");
        rewardProgramId = CommonExtensionsKt.getStringExtra(getIntent(), "rewardProgramId");

        // The receiver checks the action as well as the filter does, so only an intent carrying
        // exactly the close action finishes the screen, and a null intent is ignored.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && INTENT_CLOSE_LOOK_LOOK_GAME_LIST.equals(intent.getAction())) {
                    finish();
                }
            }
        };

        // Registered with the in-process LocalBroadcastManager rather than the system, so only
        // local broadcasts reach it; onDestroy must undo this.
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(mBroadcastReceiver, closeFilter);

        // The fragment gets the same token and id read above, so a caller must put both extras on
        // the intent before launching this activity.
        setContentFragment(LookLookGameFragment.Companion.newInstance(token, rewardProgramId));
    }

    @Override
    public void showErrorState(PageState<?> state) {
        // Runs the base handling first, then replaces the action bar title with the state's error
        // title; this is skipped when there is no action bar or the state is null.
        super.showErrorState(state);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && state != null) {
            actionBar.setTitle(state.getErrorTitle());
        }

        // Dismissing the dialog ends the activity, so after an error state the user cannot stay on
        // this screen.
        errorDialog.show(true, new ErrorDialogListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }

    @Override
    public void showErrorDialog(PageState<?> state) {
        super.showErrorDialog(state);
        errorDialog.show(true, new ErrorDialogListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy; otherwise the local broadcast manager keeps holding
        // the receiver, and through it this activity, after the activity is destroyed.
        LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void openFatGame() {
        // The tutorial dialog is keyed by the reward program id taken from the launching intent.
        showDialogFragment(TutorialDialogFragment.Companion.newInstance(rewardProgramId));
    }

    @Override
    public void openShootScreen() {
        Intent intent = new Intent(this, LookLookGameShootActivity.class);

        // The three values are nested inside one bundle under "param_shoot", so the receiving
        // screen has to read that bundle first and then the keys inside it.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("param_shoot_look_look_prize_list", prizes);
        bundle.putString("param_shoot_token", token);
        bundle.putString("param_shoot_reward_program_id", rewardProgramId);
        intent.putExtra("param_shoot", bundle);

        startActivity(intent);
    }

    @Override
    public void openTermsPage() {
        // Program-wide terms use the active program id from GlobalResources, not the
        // rewardProgramId this screen was launched with.
        startActivity(AnkoInternals.createIntent(this, MyRewardsTncActivity.class, new Pair[]{
                TuplesKt.to("toolbar", getString(R.string.CCNewApplication_termsAndCondition)),
                TuplesKt.to("ga_screen_name", ScreenView.VIEW_SHAKE_REWARD_TERMS_AND_CONDITIONS),
                TuplesKt.to("rewardProgram", GlobalResources.getInstance().getActivePrewardRewardProgramId())
        }));
    }

    @Override
    public void openPrizeTerms(String prizeId) {
        // Same terms screen, but keyed by the given prize id instead of a program id.
        startActivity(AnkoInternals.createIntent(this, MyRewardsTncActivity.class, new Pair[]{
                TuplesKt.to("toolbar", getString(R.string.CCNewApplication_termsAndCondition)),
                TuplesKt.to("ga_screen_name", ScreenView.VIEW_SHAKE_REWARD_TERMS_AND_CONDITIONS),
                TuplesKt.to("prizeId", prizeId)
        }));
    }

    @Override
    public void setPrizes(ArrayList<LookLookWewardPrize> lookLookWewardPrizeList) {
        // Clearing first means repeated calls replace the list rather than add to it. Copying the
        // elements means that later adds or removes on the caller's list do not change what the
        // shoot screen receives.
        prizes.clear();
        prizes.addAll(lookLookWewardPrizeList);

        // Stops at the CMS reward whose prize id matches each prize
        int size = lookLookWewardPrizeList.size();
        for (int index = 0; index < size; index++) {
            CmsRepository<Reward> rewardList = CmsCache.getInstance(this).getRewards();
            for (Reward reward : rewardList.getModels()) {
                if (Objects.equals(reward.getPrize_id(), lookLookWewardPrizeList.get(index).getPrizeId())) {
                    break;
                }
            }
        }
    }

}
