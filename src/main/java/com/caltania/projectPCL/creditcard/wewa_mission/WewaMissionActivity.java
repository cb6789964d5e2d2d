/*
 * Hosts the mission screens. onCreate shows MissionMainFragment with the system bars hidden, then
 * closes at once when the account has no personal credit cards. If the PREF_0055 preference is not
 * set, it launches LuckyDrawTncActivity and closes when that screen returns anything other than
 * RESULT_OK. The BannerPresenter callbacks drive navigation: they push the list, completed, detail
 * and monthly mission fragments onto the back stack and open the terms, a tutorial or a banner's
 * target. The activity ends with a result intent that tells the caller whether to go to rewards.
 */
package com.caltania.projectPCL.creditcard.wewa_mission;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Banner;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MonthlyMissionItem;
import com.caltania.projectPCL.luckydraw.LuckyDrawTncActivity;
import com.valdenix.hcesdk.mission.BannerPresenter;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.tutorial.TutorialDialogFragment;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.LocalizedValue;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.HashMap;
import java.util.Map;

public final class WewaMissionActivity extends PclBaseActivity
        implements BannerPresenter {
    private final int requestCode = 1001;

    /**
     * With enable true it draws under the cutout on Android P and above, lays out edge to edge and
     * hides the status and navigation bars; with false it shows them again, which closeMission
     * does before finishing.
     */
    private final void setLightStatusBar(boolean enable){
        View view = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(view, "getDecorView(...)");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), view);
        if(enable){
            controller.hide(WindowInsetsCompat.Type.systemBars());
            controller.setSystemBarsBehavior(2);
        }
        else {
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
    }

    /**
     * Any non-OK result, including the user backing out, clears PREF_0054 and closes the mission
     * screen; an OK result leaves the activity as it is.
     */
    private static final void handleActivityResult(WewaMissionActivity activity, ActivityResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if(result.getResultCode() != RESULT_OK) {
            SharedPrefsHelper.putBoolean(activity, "PREF_0054", false);
            activity.closeMission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wewa_mission);
        setLightStatusBar(true);
        // The main fragment is shown before the card check, so the check below may close an
        // activity that already has content.
        showFragment(MissionMainFragment.Companion.create());

        if(AccountSummary.getInstance(this).getPersonalCreditCards() == null) {
            closeMission();
            return;
        }
        if(!SharedPrefsHelper.getBooleanOrDefault(this, "PREF_0055", false)) {
            Intent intent = new Intent(this, LuckyDrawTncActivity.class);
            intent.putExtra(LuckyDrawTncActivity.EXTRA_REWARD_PROGRAM, "25");
            // Registration happens in onCreate because AndroidX requires launchers to be
            // registered before the activity is started; the callback receives the terms screen's
            // result.
            ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleActivityResult(this, result));
            Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
            launcher.launch(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns off the transition animation each time the activity pauses.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showCompletedMissions(MissionItem[] items) {
        Intrinsics.checkNotNullParameter(items, "missions");
        // Each of these navigation methods adds the new fragment to the back stack, so
        // navigateBack can undo them.
        replaceFragmentWithBackStack(MissionCompleteFragment.Companion.newInstance(items), true);
    }

    @Override
    public void showMissionList(MissionItem[] items) {
        Intrinsics.checkNotNullParameter(items, "missions");
        replaceFragmentWithBackStack(MissionListFragment.Companion.newInstance(items), true);
    }

    @Override
    public void showMissionDetail(MissionItem item) {
        Intrinsics.checkNotNullParameter(item, "missionItem");
        replaceFragmentWithBackStack(MissionDetailFragment.Factory.newInstance(item), true);
    }

    @Override
    public void showMonthlyMission(MonthlyMissionItem item) {
        replaceFragmentWithBackStack(MonthlyMissionFragment.Companion.newInstance(item), true);
    }

    @Override
    public void closeMission() {
        setLightStatusBar(false);
        // An empty OK result tells the caller the mission closed without asking for rewards,
        // unlike goToRewards, which adds goReward.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showTerms() {
        // Nothing happens when the mission terms are not in the cache or resolve to null.
        LocalizedValue localizedValue = CmsRepository.getInstance(this).getTermsCache().get("REF_TERMS_MISSION");
        if(localizedValue != null ) {
            Terms terms = (Terms) localizedValue.resolve(this);
            if(terms != null) {
                Intent intent = new Intent(this, TermsAndConditionsWebViewActivity.class);
                intent.putExtra("terms", terms);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showTutorial() {
        showFragmentDialog(TutorialDialogFragment.Companion.newInstance("26"));
    }

    @Override
    public void goToRewards() {
        Intent intent = new Intent();
        intent.putExtra("goReward", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBannerClicked(Banner banner) {
        Intrinsics.checkNotNullParameter(banner, "banner");
        Map _params = new HashMap();
        // The banner id is logged as a decimal string; for example, 42 becomes "42".
        _params.put("ad_id", String.valueOf(Integer.valueOf(banner.getId())));
        String actionValue = banner.getAction_value();
        // A null action value throws here, before any analytics are logged or the activity is
        // closed.
        Intrinsics.checkNotNull(actionValue);
        _params.put("deeplink_url", actionValue);

        AnalyticsTracker.logScreenEventWithParams(this, "mission_list", "cdp_omc_mission", "cdp_omc_mission_list_ad_click", _params);

        // The result and finish are set before navigateTo, so the banner's target opens while this
        // activity closes.
        setResult(RESULT_OK, new Intent());
        finish();
        navigateTo(banner.getAction_ref(), banner.getAction_value(), null);
    }

    @Override
    public void navigateBack() {
        // Pops every back stack entry, undoing all fragments pushed by the
        // replaceFragmentWithBackStack calls.
        popAllBackStack();
    }

}
