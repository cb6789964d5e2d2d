package com.caltania.projectPCL.luckydraw.luckydraw;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;

import app.base.PclBaseActivity;
import app.cms.CmsCache;
import balancetransfer.TermsFragment;
import luckydraw.LuckyDrawCallbacks;
import luckydraw.LuckyDrawHost;
import luckydraw.LuckyDrawViewModel;

/**
 * Lucky draw programme screen, opened from the mobile banking drawer. It loads the programme
 * (reward/getLuckyDraws) into the view model its fragments share, then shows the overview
 * (LuckyDrawFragment); the grand lucky draw opens the registration screen, whose success shows the
 * thank-you screen, which leads back to the overview, loaded again.
 */
public final class LuckyDrawGameActivity extends PclBaseActivity<Object> implements LuckyDrawHost, LuckyDrawCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_flow);
        loadLuckyDraws();
    }

    /** registrationStatus ACTV = registered (PEND = not yet); a failed load closes the screen. */
    private void loadLuckyDraws() {
        LuckyDrawViewModel viewModel = ViewModelProviders.of(this).get(LuckyDrawViewModel.class);
        clearState();
        viewModel.requestGetLuckyDraws().observe(this, response -> {
            hideProgress();
            if (response == null) {
                Toast.makeText(this, getString(R.string.common_networkFail), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            viewModel.setProgramId(response.getLuckyDrawProgramId());
            viewModel.setRegistered("ACTV".equals(response.getRegistrationStatus()));
            viewModel.setItems(response.getLuckyDraws());
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // The overview under the registration screens builds its view again from these.
                popAllFragments();
            } else {
                showFragment(LuckyDrawFragment.Companion.newInstance());
            }
        });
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
        // Back to the overview once the draws are loaded again, to show the new registration.
        loadLuckyDraws();
    }
}
