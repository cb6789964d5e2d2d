package com.caltania.projectPCL.luckydraw.luckydraw;

import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;

import app.base.PclBaseActivity;
import app.cms.CmsCache;
import balancetransfer.TermsFragment;
import luckydraw.LuckyDrawCallbacks;
import luckydraw.LuckyDrawHost;

/**
 * Lucky draw programme screen, opened from the mobile banking drawer. It starts on the overview
 * (LuckyDrawFragment); the grand lucky draw opens the registration screen, whose success shows the
 * thank-you screen, which leads back to the overview.
 */
public final class LuckyDrawGameActivity extends PclBaseActivity<Object> implements LuckyDrawHost, LuckyDrawCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_flow);
        if (savedInstanceState == null) {
            showFragment(LuckyDrawFragment.Companion.newInstance());
        }
    }

    @Override
    public void showGrandLuckyDraw() {
        showFragmentWithBackStack(LuckyDrawOnboardingFragment.factory.create(), true);
    }

    @Override
    public void showTnc() {
        Object terms = CmsCache.getInstance(this).getTermsStore()
                .findPairByRef(Terms.Ref.REF_TERMS_LUCKY_DRAW_2024.name()).forCurrentLocale(this);
        if (terms != null) {
            showFragmentWithBackStack(TermsFragment.newInstanceFromTerms((Terms) terms), true);
        }
    }

    @Override
    public void onRegistered(String resultCode, String refNo) {
        // Replaces the registration form, so back from the thank-you screen does not reopen it.
        popAllFragments();
        showFragmentWithBackStack(RegistrationResultFragment.factory.newInstance(resultCode, refNo), true);
    }

    @Override
    public void onThankYouDone() {
        // Back to the overview, which loads the draws again and shows the new registration.
        popAllFragments();
    }
}
