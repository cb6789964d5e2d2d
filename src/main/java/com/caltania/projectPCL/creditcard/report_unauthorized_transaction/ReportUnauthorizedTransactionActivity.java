/*
 * Hosts the report-unauthorized-transaction flow: it opens with the report fragment and serves as
 * that flow's presenter by returning itself from getSharedData. It pushes the terms and success
 * screens onto the back stack, and it returns RESULT_OK when the flow finishes. The isBackPress
 * extra decides whether back presses work and what sets up the toolbar.
 */
package com.caltania.projectPCL.creditcard.report_unauthorized_transaction;

import android.content.Intent;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.creditlimit.TermsFragment;
import com.valdenix.hcesdk.dispute.UnauthorizedTransactionFragment;
import com.valdenix.hcesdk.dispute.UnauthorizedTransactionPresenter;
import com.valdenix.hcesdk.unauthorized.UnauthorizedTransactionSuccessFragment;

public class ReportUnauthorizedTransactionActivity extends PclBaseActivity implements UnauthorizedTransactionPresenter {

    private Boolean backPressAllowed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_flow);
        // Defaults to true when the extra is absent, so back navigation stays on unless the caller
        // turns it off.
        backPressAllowed = getIntent().getBooleanExtra("isBackPress",true);
        showFragment(UnauthorizedTransactionFragment.newInstance());
    }

    @Override
    public UnauthorizedTransactionPresenter getSharedData() {
        return this;
    }

    @Override
    public void showTerms(Terms terms) {
        replaceFragmentWithBackStack(TermsFragment.newInstance(terms), true);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);
        // When back is allowed, the up arrow follows each fragment's isBackAllowed; otherwise the
        // inherited presenter updates the toolbar.
        if(backPressAllowed)
            getSupportActionBar().setDisplayHomeAsUpEnabled(fragment.isBackAllowed());
        else
            presenter.updateToolbar(true,fragment);
    }

    @Override
    public void showReportSuccess(String cardToken) {
        replaceFragmentWithBackStack(UnauthorizedTransactionSuccessFragment.newInstance(cardToken), true);
    }

    @Override
    public void finishReport() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // With back disabled, the back key does nothing.
        if(backPressAllowed)
            super.onBackPressed();
    }
}
