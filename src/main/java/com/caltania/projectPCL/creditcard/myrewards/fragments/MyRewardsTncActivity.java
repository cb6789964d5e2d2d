/*
 * Shows terms-and-conditions HTML in a TncWebView, taking the content from whichever intent extra
 * is present. With no session id, it opens SplashActivity and finishes the task's activities.
 * Otherwise the sources are tried in this order: a "url" extra is loaded directly; a "termsRef"
 * extra is resolved through the CMS terms cache; a "rewardProgram" code is mapped to a terms ref,
 * choosing between whitelist and standard variants; a "prizeId" extra is looked up in the CMS
 * reward cache. onResume passes the screen name taken from the intent to showSheet.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.webview.TncWebView;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.main.SplashActivity;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.filter.BannerFilter;
import app.cms.BilingualValue;
import com.valdenix.hcesdk.base.PclBaseActivity;

import java.util.List;

@SuppressWarnings("ConstantConditions")
public class MyRewardsTncActivity extends PclBaseActivity {
    TncWebView tncWebView;
    private ScreenView gaScreenName;
    /**
     * Read from the personal credit card summary in onCreate. It picks the whitelist variant of
     * the reward-program terms.
     */
    private boolean rewardWhitelisted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String sessionId = GlobalResources.getInstance().getSessionId();
        if(sessionId == null || sessionId.isEmpty()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
        } else {
            gaScreenName = (ScreenView) this.getIntent().getExtras().getSerializable("ga_screen_name");


            // Defaults to "", so a missing url fails the empty check below and the next source is
            // tried.
            String url = getIntent().getExtras().getString("url", "");

            Terms.Ref termsRef = (Terms.Ref) getIntent().getExtras().getSerializable("termsRef");

            String rewardProgram = getIntent().getExtras().getString("rewardProgram");

            String prizeId = getIntent().getExtras().getString("prizeId");
            setContentView(R.layout.activity_my_rewards_web_view);

            tncWebView = (TncWebView) findViewById(R.id.webView);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            showErrorMessage(getIntent().getExtras().getString("toolbar"));

            rewardWhitelisted = AccountSummary.getInstance(this).getPersonalCreditCards().isRewardWhitelistInd();

            // Only the first source that is present is used. The others are ignored even if they
            // are also supplied.
            if (url != null && !url.isEmpty()) {
                tncWebView.loadUrl(url);
            } else if (termsRef != null) {
                Terms tnc = (Terms) CmsRepository.getInstance(this).getTermsCache().get(termsRef.name()).resolve(this);
                String tncContent = tnc.getContent();
                // The HTML is loaded inline with a null base URL, so relative links in the content
                // have no base to resolve against.
                tncWebView.loadDataWithBaseURL(null,
                        tncContent,
                        "text/html; charset=utf-8",
                        "UTF-8", null);
            } else if(rewardProgram != null && !rewardProgram.isEmpty()) {
                Terms.Ref tnc = null;
                // "21" and "22" map to the first pair of reward terms, and "23" and "24" to the
                // second pair. Any other code leaves tnc null, and nothing is loaded into the web
                // view.
                switch (rewardProgram) {
                    case "21":
                    case "22":
                        if(rewardWhitelisted)
                            tnc = Terms.Ref.REF_TERMS_WAWAWA_REWARD_WHITELIST;
                        else
                            tnc = Terms.Ref.REF_TERMS_WAWAWA_REWARD;
                        break;
                    case "23":
                    case "24":
                        if(rewardWhitelisted)
                            tnc = Terms.Ref.REF_TERMS_WAWAWA_REWARD_WHITELIST_2;
                        else
                            tnc = Terms.Ref.REF_TERMS_WAWAWA_REWARD_2;
                        break;
                }

                if (tnc != null) {

                    Terms refTnc = (Terms) CmsRepository.getInstance(this).getTermsCache().get(tnc.name()).resolve(this);
                    String tncContent = refTnc.getContent();
                    tncWebView.loadDataWithBaseURL(null,
                            tncContent,
                            "text/html; charset=utf-8",
                            "UTF-8", null);
                }
            } else if(prizeId != null && !prizeId.isEmpty()) {
                // Finds the reward whose prize id matches prizeId, ignoring case, and returns it
                // as a bilingual pair. forCurrentLocale then chooses the language variant.
                BilingualValue<Reward> reward = CmsRepository.getInstance(this).getRewardCache().findPair(prizeId, new BannerFilter<Reward, String>() {
                    @Override
                    public boolean matches(Reward entry, String criteria) {
                        return matchPrizeId(entry, criteria);
                    }

                    public boolean matchPrizeId(Reward reward, String prizeId) {
                        return reward.getPrize_id().equalsIgnoreCase(prizeId);
                    }
                });

                List termsList = CmsRepository.getInstance(this).getTermsCache().getAll();

                // The reward's own reward_tnc is the default content. If the reward has a tnc_ref,
                // every cached Terms entry with that ref replaces it. The loop does not break, so
                // the last match wins.
                Reward localReward = reward.forCurrentLocale(this);
                String tncContent = localReward != null ? localReward.getReward_tnc() : null;

                if (localReward != null && localReward.getTnc_ref() != null && !localReward.getTnc_ref().isEmpty()) {
                    for (int i = 0; i < termsList.size(); i++) {
                        if (((Terms) termsList.get(i)).getRef().equals(localReward.getTnc_ref())) {
                            tncContent = ((Terms) termsList.get(i)).getContent();
                        }
                    }
                }
                // Loads only when a reward exists for the current locale. tncContent can still be
                // null if reward_tnc is null and no Terms ref matched.
                if (reward.forCurrentLocale(this) != null) {
                    tncWebView.loadDataWithBaseURL(null,
                            tncContent,
                            "text/html; charset=utf-8",
                            "UTF-8", null);
                }


            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy_right_button, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar's up button closes this screen.
            case android.R.id.home:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSheet(gaScreenName);
    }
}
