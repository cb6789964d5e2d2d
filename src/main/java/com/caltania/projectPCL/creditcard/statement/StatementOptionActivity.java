/*
 * Runs the credit card statement option change. onCreate sets the title and observes the view
 * model's searchCardEstatement LiveData, and a successful result picks the first screen. The
 * activity is the StatementListener for its fragments: onOptionSelected shows
 * StatementOptionFragment2 for the picked code, and startOtpVerification stores the code and opens
 * SMS verification. The OTP callbacks then feed StatementOptionResultFragment with the reference
 * number, the outcome and the stored code. The loaded StatementOption must therefore arrive before
 * any option is selected.
 */
package com.caltania.projectPCL.creditcard.statement;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.LiveData;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.models.SealRequest;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.statement.models.StatementOption;
import com.caltania.projectPCL.sms.models.OtpVerification;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.LocalizedValue;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import com.valdenix.hcesdk.sms.SmsVerificationFragment;
import com.valdenix.hcesdk.statement.StatementListener;
import com.valdenix.hcesdk.statement.StatementViewModel;
import androidx.appcompat.app.ActionBar;

import kotlin.NoWhenBranchMatchedException;

public final class StatementOptionActivity extends PclBaseActivity implements StatementListener {

    /**
     * Created on the first getViewModel call. ViewModelProviders scopes it to this activity, so
     * the same instance is returned across configuration changes.
     */
    private final Lazy viewModelHolder = LazyKt.lazy(() -> createViewModel(this));

    private StatementOption statementOption;
    /**
     * Set by startOtpVerification and read by both OTP outcomes. It stays empty if an outcome
     * arrives before any verification has started.
     */
    private String selectedOption = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_flow);

        showErrorMessage(getString(R.string.statement_option_title));//for title renew
        observeStatementOption();

    }

    private final void observeStatementOption() {
        dismiss();
        LiveData searchCardEStatementLiveData = getViewModel().searchCardEstatement();
        Function1 callback = request -> handleStatementResult((SealRequest) request);
        FunctionObserver observer = new FunctionObserver(callback);
        // With this activity as lifecycle owner, results are delivered only while it is started,
        // and the observer is removed when it is destroyed.
        searchCardEStatementLiveData.observe(this, observer);
    }


    private final Unit handleStatementResult(SealRequest cardRenewalLiveData) {
        onReset();

        // Only Success loads data. Option N opens StatementOptionFragment, any other non-null code
        // opens StatementOptionFragment2 with the loaded option, and a null code shows nothing.
        // Fail and NetworkError end after onReset, and any other result type throws
        // NoWhenBranchMatchedException.
        if(cardRenewalLiveData instanceof SealRequest.Success){
            SealRequest.Success success = (SealRequest.Success) cardRenewalLiveData;
            this.statementOption = (StatementOption) success.getData();
            //dispatch statement option here ->
            String it = this.statementOption.getStatementOption();

            if(it != null){
                if(Intrinsics.areEqual(it, "N")){
                    insertFragment(StatementOptionFragment.Companion.newInstance());
                } else{
                    StatementOptionFragment2 fragment = StatementOptionFragment2.Factory.createDefault(StatementOptionFragment2.FACTORY, (StatementOption) success.getData(), null, 2, null);
                    insertFragment(fragment);
                }
            }
        } else if(!(cardRenewalLiveData instanceof SealRequest.Fail) && !Intrinsics.areEqual(cardRenewalLiveData, SealRequest.NetworkError.INSTANCE)) {
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }


    private final StatementViewModel getViewModel() {
        return (StatementViewModel)this.viewModelHolder.getValue();
    }

    private static final StatementViewModel createViewModel(StatementOptionActivity activity) {
        return ViewModelProviders.of(activity).get(StatementViewModel.class);
    }

    @Override
    public String getFragmentTag() {
        return "STATEMENT_OPTION";
    }

    @Override
    public void closeFlow() {
        finish();
    }

    public void onOtpVerified(OtpVerification data) {
        String refNo;
        // A null payload, or a payload with no reference number, gives an empty refNo. The result
        // screen still opens and is marked successful.
        if (data == null || (refNo = data.getRefNo()) == null) {
            refNo = "";
        }
        showResult(refNo, true, "", selectedOption);
    }

    @Override
    public void onOtpSuccess(Object data) {
        onOtpVerified((OtpVerification) data);
    }

    @Override
    public void startOtpVerification(String refNo, String selectedOption) {
        this.selectedOption = selectedOption;
        insertFragment(SmsVerificationFragment.newInstance(refNo));
    }

    @Override
    public void showTermsDeclaration() {
        // If the declaration key is absent from the CMS terms cache, or has no terms for the
        // current language, nothing opens.
        LocalizedValue statementOptionCache = CmsRepository.getInstance(this).getTermsCache().get("REF_TERMS_DECLARATION");
        if(statementOptionCache != null){
            Terms terms = (Terms)statementOptionCache.getForCurrentLanguage(this);
            if(terms != null){
                Intent tncIntent = new Intent(this, TermsAndConditionsWebViewActivity.class);
                tncIntent.putExtra("terms", terms);
                startActivity(tncIntent);
            }
        }
    }

    @Override
    public void onOtpFailed(String refNo) {
        // A null refNo becomes empty, as in onOtpVerified, but the result is marked failed.
        showResult(refNo != null ? refNo : "", false, "", selectedOption);
    }

    @Override
    public void showResult(String refNo, boolean success,String msg, String optionCode) {
        insertFragment(StatementOptionResultFragment.Companion.newInstance(refNo, success, msg, optionCode));
    }

    @Override
    public void onClose() {
        closeFlow();
    }

    @Override
    public void onOptionSelected(String selectedOption) {
        StatementOptionFragment2.Factory factory = StatementOptionFragment2.FACTORY;
        StatementOption option = this.statementOption;
        // statementOption is set only by a Success result, so selecting before it arrives throws
        // UninitializedPropertyAccessException.
        if(option == null){
            Intrinsics.throwUninitializedPropertyAccessException("statementOption");
        }
        StatementOptionFragment2 fragment = factory.create(option, selectedOption);
        String tag = StatementOptionFragment2.class.getCanonicalName();
        replaceFragment((BaseFragment)fragment, tag);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment currentFragment) {
        super.onFragmentViewCreated(currentFragment);

        // The three statement screens share one toolbar title. Other fragments, such as SMS
        // verification, get no title change here.
        if(currentFragment instanceof StatementOptionFragment2 || currentFragment instanceof StatementOptionResultFragment || currentFragment instanceof StatementOptionFragment){
            showErrorMessage(getString(R.string.statement_option_toolbar_title));
        }
        ActionBar toolbarState = this.getSupportActionBar();
        // The up arrow follows isBackAllowedByDefault, not isBackAllowed, and the action bar is
        // null-checked first.
        if(toolbarState != null && currentFragment != null){
            toolbarState.setDisplayHomeAsUpEnabled(currentFragment.isBackAllowedByDefault());
        }
    }
}
