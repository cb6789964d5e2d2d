/*
 * Runs the lucky-draw entry screen: it reads the page type, lucky-draw parcel and location from
 * the intent, refreshes stored terms-acceptance flags, and picks the preference flag for the
 * current reward program. If that flag is unset it opens LuckyDrawTncActivity for result with
 * request 1001. Once that screen returns OK for a known program, or straight away when the flag is
 * already set, finishWithDrawResult passes location, token and a program id to the caller or to
 * the game screen, then closes. A local-broadcast receiver, live between onResume and onPause,
 * handles draw-complete broadcasts by starting the draw animation or showing an error toast.
 */
package com.caltania.projectPCL.luckydraw;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.LuckyDraw;
import com.caltania.projectPCL.luckydraw.spotwin.models.InstantReward;
import app.cms.CmsCache;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.util.CommonUtils;
import com.facebook.appevents.AppEventsLogger;

import pl.droidsonroids.gif.GifImageView;

public class LuckyDrawSplashActivity extends com.valdenix.hcesdk.base.PclBaseActivity {

    private GifImageView gifView;
    private TextView titleText;
    private LinearLayout hintLayout;
    private TextView hintText;
    private pl.droidsonroids.gif.GifDrawable gifAnimation;

    /**
     * Chosen from an ordinal in the intent extras; it decides where the program id comes from and
     * which game screen finishWithDrawResult opens.
     */
    private PageType pageType;
    private String locationId;
    /**
     * Filled in onCreate; onActivityResult acts only when it holds one of "21" to "24".
     */
    private String rewardProgramId = "";
    private String latitude = "";
    private String longitude = "";

    private LuckyDraw luckyDraw = null;
    private InstantReward instantReward = null;

    private IntentFilter drawCompleteFilter;
    private DrawCompleteReceiver drawCompleteReceiver;
    /**
     * Set back to true after each failed draw broadcast so another draw can be attempted.
     */
    private boolean canDraw = true;

    private SensorManager sensorManager;
    private Sensor sensor;
    private boolean rewardWhitelisted = false;

    public enum PageType {
        WewardPage,
        PrewardPage,
    }

    /**
     * Reacts to two broadcast actions and calls onReset first for either one; the extra "success"
     * must equal "Y" for the draw to count, and a missing extra counts as failure.
     */
    private class DrawCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onReset();
            if ("MYREWARDS_INSTANT_DRAW_COMPLET_INTENT".equals(intent.getAction())) {
                if (intent.getExtras().getString("success","").equals("Y")) {
                    startDrawAnimation();
                } else {
                    Toast.makeText(LuckyDrawSplashActivity.this, R.string.myRewards_pleaseTryAgainLater, Toast.LENGTH_LONG).show();
                    canDraw = true;
                }
            } else if ("MYREWARDS_SPOT_DRAW_COMPLET_INTENT".equals(intent.getAction())) {
                if (intent.getExtras() != null) {
                    // The spot broadcast must carry a reward parcel as well as success; the parcel
                    // is stored so later steps can read it.
                    InstantReward spotReward = intent.getExtras().getParcelable("MYREWARDS_SPOT_DRAW_DATA");
                    if (intent.getExtras().getString("success","").equals("Y") && spotReward != null) {
                        instantReward = spotReward;
                        startDrawAnimation();
                    } else {
                        // With no parcel the code stays empty and the generic retry message is
                        // used. For example, a parcel with code "R0002" shows the invalid-location
                        // message, and an unlisted code shows the generic one.
                        String resultCode = "";
                        if (spotReward != null) {
                            resultCode = spotReward.getResultCode();
                        }
                        int resultTextRes = R.string.myRewards_pleaseTryAgainLater;
                        if (resultCode.equals("R0001")) {
                            resultTextRes = R.string.spot_n_win_error_already_entitled;
                        } else if (resultCode.equals("R0002")) {
                            resultTextRes = R.string.spot_n_win_error_invalid_location;
                        } else if (resultCode.equals("R0003")) {
                            resultTextRes = R.string.spot_n_win_error_can_not_play;
                        } else if (resultCode.equals("R0004")) {
                            resultTextRes = R.string.spot_n_win_error_event_end;
                        }
                        Toast.makeText(LuckyDrawSplashActivity.this, resultTextRes, Toast.LENGTH_LONG).show();
                        canDraw = true;
                    }
                } else {
                    Toast.makeText(LuckyDrawSplashActivity.this, R.string.myRewards_pleaseTryAgainLater, Toast.LENGTH_LONG).show();
                    canDraw = true;
                }
            }

        }
    }

    /**
     * Hashes the cached bilingual content of each of two term sets as SHA-256 hex over English
     * then Chinese text, and stores whether it matches the hash saved earlier. If the CMS lookup
     * throws, the computed hash stays empty and the comparison is still written.
     */
    private void updateTermsAcceptedState() {
        // check Spot and Win T&C
        String spotTermsHashFromApi = "";
        String spotTermsHashFromPrefs = SharedPrefsHelper.getString(this, "PREF_0025");

        try {
            app.cms.BilingualValue<Terms> spotnwinTerms = CmsCache.getInstance(this).getTermsStore().findPairByRef(Terms.Ref.REF_TERMS_SPOT_N_WIN_2.name());
            String spotnwinTC_en = spotnwinTerms.forLanguageCode("en").getContent();
            String spotnwinTC_zh = spotnwinTerms.forLanguageCode("zh").getContent();
            spotTermsHashFromApi = CommonUtils.sha256Hex(spotnwinTC_en+spotnwinTC_zh);
        } catch (Exception ignored) {

        }
        SharedPrefsHelper.putBoolean(this, "PREF_0024", spotTermsHashFromPrefs.equals(spotTermsHashFromApi));

        // check Shake and Win T&C
        String shakeTermsHashFromApi = "";
        String shakeTermsHashFromPrefs = SharedPrefsHelper.getString(this, "PREF_0029");

        try {
            app.cms.BilingualValue<Terms> spotnwinTerms = CmsCache.getInstance(this).getTermsStore().findPairByRef(Terms.Ref.REF_TERMS_SHAKE_TO_WIN_2.name());
            String spotnwinTC_en = spotnwinTerms.forLanguageCode("en").getContent();
            String spotnwinTC_zh = spotnwinTerms.forLanguageCode("zh").getContent();
            shakeTermsHashFromApi = CommonUtils.sha256Hex(spotnwinTC_en+spotnwinTC_zh);
        } catch (Exception ignored) {

        }
        SharedPrefsHelper.putBoolean(this, "PREF_0028", shakeTermsHashFromPrefs.equals(shakeTermsHashFromApi));
    }

    /**
     * Derives the program id for the pair of instant and spot ids: "23" or "24" selects the 23/24
     * pair, and anything else the 21/22 pair. Weward pages send the spot id and Preward pages the
     * instant id, so Weward with "24" sends "24", and Preward with "21" sends "21".
     */
    private void finishWithDrawResult() {
        String rewardProgramId = "";
        if (pageType == PageType.WewardPage) {
            rewardProgramId = luckyDraw.getRewardProgram();
        } else {
            rewardProgramId = GlobalResources.getInstance().getActivePrewardRewardProgramId();
        }
        String instantProgramId = "21";
        String spotProgramId = "22";
        if ("23".equalsIgnoreCase(rewardProgramId) || "24".equalsIgnoreCase(rewardProgramId)) {
            instantProgramId = "23";
            spotProgramId = "24";
        }

        Intent intent = new Intent();
        intent.putExtra("lat", latitude);
        intent.putExtra("long", longitude);

        // The token is added only when a lucky-draw parcel arrived, which the Preward path does
        // not require.
        if (luckyDraw != null) {
            intent.putExtra("token", luckyDraw.getLuckyDrawToken());
        }
        intent.putExtra("rewardProgramId", pageType == PageType.WewardPage ? spotProgramId : instantProgramId);

        // A result is set only when this screen was started for a result; otherwise the WaWaWa
        // game of the page opens with these extras.
        if (getCallingActivity() != null) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            intent.setClass(this, pageType == PageType.WewardPage ? com.caltania.projectPCL.luckydraw.wawawagame.weward.WaWaWaGameWewardActivity.class : com.caltania.projectPCL.luckydraw.wawawagame.preward.WaWaWaGamePrewardActivity.class);
            startActivity(intent);
        }

        // The screen closes on both branches, so the caller or the game screen takes over.
        finish();

    }

    /**
     * Removing the click listener stops the image from starting a second draw while the animation
     * runs.
     */
    private void startDrawAnimation() {
        gifView.setOnClickListener(null);
        gifAnimation.start();

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            // Pattern: no initial delay, then alternating 400 ms on and 400 ms off for three
            // buzzes; -1 means no repeat.
            v.vibrate(new long[]{0, 400, 400, 400, 400, 400, 400}, -1);
        }
        backConfirm = false;
        // Switches the status bar to light icons while the title and hints are hidden over the
        // animation.
        new androidx.core.view.WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        titleText.setVisibility(View.INVISIBLE);
        hintLayout.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used in onCreate for the terms screen. Any non-OK result, such
        // as backing out, closes this screen; an OK result with an id outside "21" to "24" leaves
        // it open with no further action.
        if (requestCode == 1001) {
            if (resultCode != Activity.RESULT_OK) {
                finish();
            } else {
                if ("21".equals(rewardProgramId)
                        || "22".equals(rewardProgramId)
                        || "23".equals(rewardProgramId)
                        || "24".equals(rewardProgramId)) {
                    finishWithDrawResult();

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent()!=null &&  getIntent().getExtras()!=null){
            // Weward is the default when the extra is absent.
            pageType = PageType.values()[getIntent().getExtras().getInt("INTENT_EXTRA_PAGE_TYPE", PageType.WewardPage.ordinal())];
            luckyDraw = getIntent().getExtras().getParcelable("INTENT_EXTRA_TOKEN");

            locationId = getIntent().getExtras().getString("INTENT_EXTRA_LOCATION_ID","");
            latitude = getIntent().getExtras().getString("INTENT_EXTRA_LATITUDE","");
            longitude = getIntent().getExtras().getString("INTENT_EXTRA_LONGITUDE","");
            instantReward = null;
        }

        drawCompleteFilter = new IntentFilter();
        drawCompleteFilter.addAction("MYREWARDS_INSTANT_DRAW_COMPLET_INTENT");
        drawCompleteFilter.addAction("MYREWARDS_SPOT_DRAW_COMPLET_INTENT");
        drawCompleteReceiver = new DrawCompleteReceiver();

        // Decides which of two acceptance keys applies to program "24" or "23".
        rewardWhitelisted = AccountSummary.getInstance(this).getPersonalCreditCards().isRewardWhitelistInd();
        updateTermsAcceptedState();

        // preference key telling whether the terms of this program were accepted
        String key = "";
        if (pageType == PageType.WewardPage) {
            // skip
            if (luckyDraw == null) {
                finish();
                return;
            }
            rewardProgramId = luckyDraw.getRewardProgram();
            // These keys are the same ones LuckyDrawTncActivity sets to true on agree: "22" maps
            // to PREF_0044, "24" to PREF_0050 or PREF_0048 by whitelist, and any other program to
            // PREF_0012.
            switch (luckyDraw.getRewardProgram()) {
                case "22":
                    key = "PREF_0044";
                    break;
                case "24":
                    if (rewardWhitelisted) {
                        key = "PREF_0050";
                    } else {
                        key = "PREF_0048";
                    }
                    break;
                default:
                    key = "PREF_0012";
            }
        } else if (pageType == PageType.PrewardPage) {
            // The Preward path accepts only an active program of "21" or "23"; any other value
            // closes the screen at once.
            if (GlobalResources.getInstance().getActivePrewardRewardProgramId().equalsIgnoreCase("21")) {
                rewardProgramId = "21";
                key = "PREF_0044";

            } else if (GlobalResources.getInstance().getActivePrewardRewardProgramId().equalsIgnoreCase("23")) {
                rewardProgramId = "23";
                if (rewardWhitelisted) {
                    key = "PREF_0050";
                } else {
                    key = "PREF_0048";
                }
            } else {
                // skip
                finish();
                return;
            }
        }

        // An absent flag reads as false and sends the user to the terms screen; true skips it and
        // goes straight to the result.
        boolean result1 = SharedPrefsHelper.getBooleanOrDefault(this, key, false);
        if (!result1) {
            Intent intent = new Intent(this, LuckyDrawTncActivity.class);
            intent.putExtra(LuckyDrawTncActivity.EXTRA_REWARD_PROGRAM, rewardProgramId);
            startActivityForResult(intent, 1001);
        }

        if (result1 ) {
            //skip
            finishWithDrawResult();
        }

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar home button behaves like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here, paired with registering in onResume, means draw broadcasts are
        // handled only while the screen is in the foreground.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(drawCompleteReceiver);

        if (sensorManager != null) {
            sensorManager.unregisterListener((SensorEventListener) null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(drawCompleteReceiver, drawCompleteFilter);

        if (sensorManager != null ) {
            sensorManager.registerListener(null, sensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
        // Records a screen view and an app event on each resume, not only on the first one.
        showSheet(ScreenView.VIEW_MY_REWARD_LUCKY_DRAW_SPLASH_AND_SHAKE);
        AppEventsLogger.newLogger(this).logEvent("fb_mobile_initiated_checkout", 1.0);
    }
}
