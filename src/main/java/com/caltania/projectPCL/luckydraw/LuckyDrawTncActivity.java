/*
 * Shows the terms and conditions for a reward program and records their acceptance. Without a
 * session it restarts the app from SplashActivity. Otherwise it picks a CMS terms reference from
 * the program id and whitelist flag and renders that content in the current locale. Agreeing
 * stores a true flag and a SHA-256 hash of the English and Chinese text under program-specific
 * keys, then returns RESULT_OK. LuckyDrawSplashActivity reads those flags to decide whether to
 * show this screen.
 */
package com.caltania.projectPCL.luckydraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.webview.TncWebView;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.main.SplashActivity;
import app.cms.CmsCache;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.base.PclBaseActivity;
import app.analytics.LocaleUtils;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.util.CommonUtils;

public class LuckyDrawTncActivity extends PclBaseActivity {

    /**
     * Extra key under which LuckyDrawSplashActivity passes the program id.
     */
    public static String EXTRA_REWARD_PROGRAM = "rewardProgram";

    private String rewardProgramId;
    /**
     * Kept as a field so the agree handler hashes the same terms that were displayed.
     */
    private app.cms.BilingualValue<Terms> termsSource;
    private boolean rewardWhitelisted = false;
    @Override
    protected void onResume() {
        super.onResume();
        showSheet(ScreenView.VIEW_SHAKE_REWARD_TERMS_AND_CONDITIONS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String session = GlobalResources.getInstance().getSessionId();
        // A null or empty session id clears the activity stack back to SplashActivity and returns
        // before the layout is set.
        if (session == null || session.isEmpty()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
            return;
        }
        setContentView(R.layout.activity_lucky_draw_tnc);
        LocaleUtils.setLanguage(this, LocaleUtils.getLanguage2(this));
        showErrorMessage(getString(R.string.common_termsAndConditions));
        new androidx.core.view.WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);

        rewardProgramId = getIntent().getExtras().getString(EXTRA_REWARD_PROGRAM);

        // Spot-and-win terms are the fallback when the id is null or not one of "21" to "26". For
        // example, "23" with the whitelist flag set resolves to
        // REF_TERMS_WAWAWA_REWARD_WHITELIST_2. Ids "25" and "26" get the mission terms whatever
        // the flag.
        String termsRef = Terms.Ref.REF_TERMS_SPOT_N_WIN_2.name();
        rewardWhitelisted = AccountSummary.getInstance(this).getPersonalCreditCards().isRewardWhitelistInd();

        if (rewardProgramId != null) {
            switch (rewardProgramId) {
                case "21":
                case "22":
                    termsRef = rewardWhitelisted? Terms.Ref.REF_TERMS_WAWAWA_REWARD_WHITELIST.name() : Terms.Ref.REF_TERMS_WAWAWA_REWARD.name();
                    break;
                case "23":
                case "24":
                    termsRef = rewardWhitelisted? Terms.Ref.REF_TERMS_WAWAWA_REWARD_WHITELIST_2.name() : Terms.Ref.REF_TERMS_WAWAWA_REWARD_2.name();
                    break;
                case "25":
                case "26":
                    termsRef = rewardWhitelisted? Terms.Ref.REF_TERMS_MISSION.name() : Terms.Ref.REF_TERMS_MISSION.name();
                    break;
            }
        }
        termsSource = CmsCache.getInstance(this).getTermsStore().findPairByRef(termsRef);


        Button buttonAgree = (Button) findViewById(R.id.btn_agree);
        TncWebView tncWebView = (TncWebView) findViewById(R.id.webView);

        // The current locale's content is displayed, while the stored hash below always covers
        // both languages.
        Terms tncs = termsSource.forCurrentLocale(this);
        String html = tncs.getContent();

        tncWebView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);

        buttonAgree.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String prefKey;
                        final String prefHashKey;
                        // Switching on a null String would throw, so a missing id is mapped to an
                        // empty string and falls to the default keys PREF_0012 and PREF_0013.
                        switch (rewardProgramId == null ? "" : rewardProgramId)
                        {
                            case "21":
                            case "22":
                                prefKey = "PREF_0044";
                                prefHashKey = "PREF_0045";
                                break;
                            case "23":
                            case "24":
                                if(rewardWhitelisted) {
                                    prefKey = "PREF_0050";
                                    prefHashKey = "PREF_0051";
                                }else {
                                    prefKey = "PREF_0048";
                                    prefHashKey = "PREF_0049";
                                }
                                break;
                            case "25":
                            case "26":
                                if(rewardWhitelisted) {
                                    prefKey = "PREF_0057";
                                    prefHashKey = "PREF_0058";
                                }else {
                                    prefKey = "PREF_0055";
                                    prefHashKey = "PREF_0056";
                                }
                                break;
                            default:
                                prefKey = "PREF_0012";
                                prefHashKey = "PREF_0013";
                                break;
                        }

                        // remember the acceptance and the hash of the accepted terms
                        SharedPrefsHelper.putBoolean(LuckyDrawTncActivity.this, prefKey, true);
                        // Concatenates English then Chinese, the same order
                        // LuckyDrawSplashActivity uses when it recomputes hashes, so hashes from
                        // the two screens can be compared.
                        String hash = CommonUtils.sha256Hex(termsSource.forLanguageCode("en").getContent() + termsSource.forLanguageCode("zh").getContent());
                        SharedPrefsHelper.putString(LuckyDrawTncActivity.this, prefHashKey, hash);

                        // RESULT_OK is the only outcome that lets the calling splash screen go on
                        // to the draw result.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }



}
