/*
 * Hosts the document upload flow. onCreate reads the applicant type, back-press flag, eKYC flag
 * and reference number from the launching intent and opens UploadDocumentFragment with them.
 * Through getSharedData the activity hands itself to its fragments as their
 * UploadDocumentPresenter. Fragments call back into it to show terms, to show a document message
 * after a successful upload, or to finish. onUploadFinished returns RESULT_OK to the caller, while
 * onClose finishes without setting a result.
 */
package com.caltania.projectPCL.creditcard.singledoc;

import android.content.Intent;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.creditlimit.TermsFragment;
import com.valdenix.hcesdk.documentupload.DocumentMessageFragment;
import com.valdenix.hcesdk.documentupload.UploadDocumentFragment;
import com.valdenix.hcesdk.documentupload.UploadDocumentPresenter;

public class SingleDocActivity extends PclBaseActivity implements UploadDocumentPresenter {
    private String applicantType;
    /**
     * Read once in onCreate and defaults to true when the intent has no isBackPress extra. It
     * governs both the toolbar up arrow and the back button.
     */
    private Boolean backPressEnabled;
    private Boolean ekycFlow;
    private String refNo;

    @Override
    public UploadDocumentPresenter getSharedData() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_flow);

        applicantType = getIntent().getStringExtra("applicantType");
        backPressEnabled = getIntent().getBooleanExtra("isBackPress", true);
        ekycFlow = getIntent().getBooleanExtra("isEKYC", false);
        refNo = getIntent().getStringExtra("refNo");
        // A missing extra falls back to applicant_all, so the upload fragment always receives a
        // non-null type.
        if(applicantType == null){
            applicantType = "applicant_all";
        }
        insertFragment(UploadDocumentFragment.newInstance(applicantType, ekycFlow, refNo));
    }
    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);

        // When back is enabled, the up arrow follows the fragment's own isBackAllowed. Otherwise
        // the toolbar update goes to presenter.updateToolbar with true.
        if(backPressEnabled){
            getSupportActionBar().setDisplayHomeAsUpEnabled(fragment.isBackAllowed());
        }else{
            presenter.updateToolbar(true, fragment);
        }
    }

    @Override
    public void showTerms(Terms terms) {
        showFragment(TermsFragment.newInstance(terms), true);
    }

    @Override
    public void onUploadFinished() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onUploadSuccess(String refNo) {
        showDocumentMessage(refNo);
    }

    @Override
    public void showDocumentMessage(String data) {
        showFragment(DocumentMessageFragment.newInstance(data), true);
    }

    // back navigation is ignored unless the caller allowed it
    @Override
    public void onBackPressed() {
        if(backPressEnabled){
            super.onBackPressed();
        }
    }
}
