/*
 * Shows terms and conditions in a TermsFragment chosen from the intent extras in a fixed order: a
 * function id, then a Terms parcel, then a link URL with an optional reward type. The first one
 * present wins, and the later extras are not read. If none is present, the title extra is passed
 * to showErrorMessage. Before that, an optional flag restyles the bars, and a LUCKY_DRAW analytics
 * id logs a screen event.
 */
package com.caltania.projectPCL.creditcard.accountsummary.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.valdenix.hcesdk.base.PclBaseActivity;
import androidx.core.view.WindowInsetsControllerCompat;
import com.valdenix.hcesdk.creditlimit.TermsFragment;

public class TermsAndConditionsWebViewActivity extends PclBaseActivity {

    /**
     * Stays false unless the loginToOfferPlatform extra is true; only the link branch passes it
     * on.
     */
    private boolean offerPlatformLogin = false;

    /**************************************************
     * Public
     **************************************************/

    /**
     * Start the activity
     */
    public static void launch(Context context, Terms terms) {
        // Sets only the terms extra, so onCreate skips the function id branch and shows these
        // terms; null terms fall through to the title.
        Intent intent = new Intent(context, TermsAndConditionsWebViewActivity.class);
        intent.putExtra("terms", terms);
        context.startActivity(intent);
    }


    /**************************************************
     * Overrides
     **************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_flow);

        // This flag restyles the status bar and getNavigator() in offer_platform_grey. It is also
        // passed to the link-based fragments.
        offerPlatformLogin = getIntent().getBooleanExtra("loginToOfferPlatform", false);
        if (offerPlatformLogin) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // Light status bar mode draws dark icons, which stay readable on the grey background.
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
            window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.offer_platform_grey));
            getNavigator().setToolbarColor(androidx.core.content.ContextCompat.getColor(this, R.color.offer_platform_grey));
            getNavigator().setTitleColor(androidx.core.content.ContextCompat.getColor(this, R.color.common_firstColor_black));
        }

        String faId = getIntent().getStringExtra("GaFunctionId");
        // Logged no matter which fragment is shown below.
        if (faId != null && faId.equals("LUCKY_DRAW")) {
            com.valdenix.hcesdk.analytics.AnalyticsTracker.logScreenEvent(TermsAndConditionsWebViewActivity.this, null,
                    "omc_ultimate11",
                    "omc_ultimate11_tnc_info_view");
        }

        String functionId = getIntent().getStringExtra("functionID");
        // Checked before terms, so an intent carrying both shows the function id's content.
        if (!TextUtils.isEmpty(functionId)) {
            showFragment(TermsFragment.newInstance(functionId));
            return;
        }

        Terms terms = getIntent().getParcelableExtra("terms");
        if (terms != null) {
            showFragment(TermsFragment.newInstance(terms));
            return;
        }

        String rewardType = getIntent().getStringExtra("reward_type");

        String linkUrl = getIntent().getStringExtra("string");
        // An empty URL counts as absent. An empty reward type also counts as absent and picks the
        // two-argument overload.
        if (linkUrl != null && !linkUrl.isEmpty()) {
            if (rewardType != null && !rewardType.isEmpty()) {
                showFragment(TermsFragment.newInstance(linkUrl, rewardType, offerPlatformLogin));
            } else {
                showFragment(TermsFragment.newInstance(linkUrl, offerPlatformLogin));
            }
            return;
        }

        String titleTermsAndConditions = getIntent().getStringExtra("title");
        // Reached only when no content extra is present.
        showErrorMessage(titleTermsAndConditions);
    }
}
