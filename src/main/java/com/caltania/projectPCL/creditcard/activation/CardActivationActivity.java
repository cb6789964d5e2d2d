/*
 * Drives the card-activation screens by swapping fragments in one container as RegisterView
 * callbacks arrive. The usual path starts at the registration form. onRegistrationSuccess then
 * saves the session id and form and opens SMS verification, onOtpVerified opens direct
 * registration, onRegisterSuccess opens set-password, and onPasswordSaved goes to fingerprint
 * setup or the done screen. Each step logs analytics screen events tagged with the card_activation
 * service. sessionId and registrationForm are set only in onRegistrationSuccess and the OTP
 * handlers depend on them, so that callback must come first; many RegisterView callbacks are left
 * empty.
 */
package com.caltania.projectPCL.creditcard.activation;

import android.content.Intent;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.login.models.RegistrationForm;
import com.caltania.projectPCL.login.models.RegistrationResponse;
import com.caltania.projectPCL.login.models.UploadVideoResponse;
import com.caltania.projectPCL.sms.models.OtpVerification;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.directregister.DirectRegisterFragment;
import com.valdenix.hcesdk.directregister.RegisterView;
import com.valdenix.hcesdk.login.FingerprintRegistrationFragment;
import com.valdenix.hcesdk.password.PasswordConfirmFragment;
import com.valdenix.hcesdk.password.PasswordNotMatchFragment;
import com.valdenix.hcesdk.password.SetPasswordFragment;
import com.valdenix.hcesdk.registration.RegistrationDoneFragment;
import com.valdenix.hcesdk.registration.RegistrationFailFragment;
import com.valdenix.hcesdk.registration.RegistrationFormFragment;
import com.valdenix.hcesdk.sms.SmsVerificationFragment;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class CardActivationActivity extends PclBaseActivity implements RegisterView {

    /**
     * Null until onRegistrationSuccess runs; onOtpFailed passes it on unchanged, even when it is
     * null.
     */
    private String sessionId;
    private RegistrationForm registrationForm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_flow);
        // Every launch starts at the registration form; the callbacks add the later screens on the
        // back stack.
        addFragment(RegistrationFormFragment.newInstance());
    }

    @Override
    public void showMessage(String strEnteredPassword) {
        replaceFragmentWithBackStack(PasswordConfirmFragment.newInstance(strEnteredPassword, ""), true);
    }

    @Override
    public void showHeader() {

    }

    /**
     * Asks for cancel confirmation and cannot be dismissed by a back press or an outside touch.
     * Yes branches on getFragmentTag(), which here always returns CARD_ACTIVATION, so Yes finishes
     * the activity; the FORGET_PASSWORD branch is reached only when a subclass overrides the tag.
     * No has no listener and just closes the dialog.
     */
    public void showCancelDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setMessage(getString(R.string.common_cancel_instruction))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_yes), (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    switch (getFragmentTag()) {
                        case "FORGET_PASSWORD":
                            super.onBackPressed();
                            break;
                        case "CARD_ACTIVATION":
                        case "REGISTRATION":
                            finish();
                            break;
                    }
                })
                .setNegativeButton(getString(R.string.common_no), null)
                .show();
    }
    @Override
    protected void onResume() {
        // Runs on every resume, so returning from a later screen logs the form view again; the
        // events are sent before super.onResume().
        Map<String, String> activationFormMap = new HashMap<>();
        activationFormMap.put("card_name", "card_name");
        AnalyticsTracker.logEventWithParams(this, "card_activation_form", "omc_card_activation_form_view", activationFormMap);
        Map<String, String> mapScreenEvent = new HashMap<>();
        mapScreenEvent.put("service", "card_activation");
        AnalyticsTracker.logScreenEventWithParams(this, "card_activation_form", "cdp_usrp_act", "omc_card_activation_form_view", mapScreenEvent);
        super.onResume();
    }
    @Override
    public String getFragmentTag() {
        return "CARD_ACTIVATION";
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void startFaceCapture() {

    }

    @Override
    public void showExitDialog() {

    }

    @Override
    public void onIdVerified() {

    }

    @Override
    public void showCardError() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void onOtpVerified(Object response) {
        // Casts the response and forwards it to the OtpVerification overload; any other response
        // type throws ClassCastException.
        onOtpVerified((OtpVerification) response);
    }

    @Override
    public void onPasswordSaved() {
        // Devices with fingerprint support get the fingerprint setup step; others go straight to
        // the done screen.
        if (CommonUtils.isFingerprintAvailable(this)) {
            replaceFragmentWithBackStack(FingerprintRegistrationFragment.newInstance(), true);
        } else {
            showRegistrationDone();
        }
    }

    @Override
    public void showContactError(String strRefNo, String sessionId, ContactInfo contactInfo) {
        // Logs the failure events, then sends marketing data with an empty reference when strRefNo
        // is null, and finally shows the failure screen with the reference, session and contact
        // details.
        Map<String, String> eCardActivationFailMap = new HashMap<>();
        eCardActivationFailMap.put("card_name", "card_name");
        AnalyticsTracker.logEventWithParams(this, "card_activation_fail", "omc_card_activation_fail_view", eCardActivationFailMap);
        Map<String, String> eCardActivationScreenFailed = new HashMap<>();
        eCardActivationScreenFailed.put("service", "card_activation");
        AnalyticsTracker.logScreenEventWithParams(this, "card_activation_fail", "cdp_usrp_act", "omc_card_activation_failed_view", eCardActivationScreenFailed);
        AnalyticsTracker.sendMarketingData(this, (strRefNo != null) ? strRefNo : "", AnalyticsTracker.DeepLinkType.DL_CAV.name(), AnalyticsTracker.ScreenStep.SUBMIT.name(), eCardActivationScreenFailed);

        replaceFragmentWithBackStack(RegistrationFailFragment.newInstance(strRefNo, sessionId, contactInfo), true);
    }

    @Override
    public void onOtpFailed(String strRefNo) {
        // Uses the session id stored by onRegistrationSuccess and passes no contact info, so the
        // failure screen receives a null ContactInfo.
        showContactError(strRefNo,sessionId, null);
    }

    @Override
    public void showRegistrationResult(String sessionId, String mobileNo, RegistrationForm regForm, RegistrationResponse userAccount) {

    }

    @Override
    public void showAdditionalInfo(UploadVideoResponse response) {

    }

    @Override
    public void showProgress() {
        // Pops the back stack using PasswordConfirmFragment's canonical class name rather than
        // showing any progress indicator.
        popBackStackTo(PasswordConfirmFragment.class.getCanonicalName());
    }

    @Override
    public void onCancelRequested() {
        showCancelDialog();
    }

    @Override
    public void onSubmitSuccess() {
        // A successful submit opens the same cancel dialog as onCancelRequested and
        // onBackPressed2.
        showCancelDialog();
    }

    @Override
    public void showError(String errorCode) {

    }

    public void onResendOtpClicked() {

    }

    @Override
    public void hideProgress() {
        // Leads to the done screen, the same result onPasswordSaved gives on a device without
        // fingerprint support.
        showRegistrationDone();
    }

    /**
     * Logs the thank-you view events, then shows the done screen on the back stack;
     * onPasswordSaved and hideProgress both lead here.
     */
    public void showRegistrationDone() {
        DebugLog.logDebug("", "onRegistrationDone");
        Map<String, String> cardActivationMap = new HashMap<>();
        cardActivationMap.put("card_name", "card_name");
        AnalyticsTracker.logEventWithParams(this, "card_activation_thankyou", "omc_card_activation_thankyou_view", cardActivationMap);
        Map<String, String> mapScreenEvent = new HashMap<>();
        mapScreenEvent.put("service", "card_activation");
        AnalyticsTracker.logScreenEventWithParams(this, "card_activation_thankyou", "cdp_usrp_act", "omc_card_activation_thankyou_view", mapScreenEvent);

        replaceFragmentWithBackStack(RegistrationDoneFragment.newInstance(), true);
    }

    @Override
    public void onFinishClicked() {
        // The caller receives RESULT_OK with a boolean extra "refresh" set to true before this
        // activity closes.
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRegisterSuccess() {
        replaceFragmentWithBackStack(SetPasswordFragment.newInstance(), true);
    }

    @Override
    public void onBackPressed3() {
        // CLEAR_TOP removes any activities above an existing LoginActivity in the task. The
        // inherited functionId travels along in the intent, and this activity then finishes.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("functionID", functionId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRegistrationSuccess(String strRefNo, String sessionId, RegistrationForm registrationForm) {
        // Kept for onOtpVerified, which proceeds only when both are set, and for onOtpFailed.
        this.sessionId = sessionId;
        this.registrationForm = registrationForm;
        Map<String, String> activationOtpMap = new HashMap<>();
        activationOtpMap.put("card_name", "card_name");
        AnalyticsTracker.logEventWithParams(this, "card_activation_otp", "omc_card_activation_otp_view", activationOtpMap);
        Map<String, String> mapScreenEvent = new HashMap<>();
        mapScreenEvent.put("service", "card_activation");
        AnalyticsTracker.logScreenEventWithParams(this, "card_activation_otp", "cdp_usrp_act", "omc_card_activation_otp_view", mapScreenEvent);
        replaceFragmentWithBackStack(SmsVerificationFragment.newInstanceWithForm(strRefNo, registrationForm), true);
    }

    @Override
    public void showMessage2(String strRefNo) {

    }

    @Override
    public void clearFields() {
        replaceFragmentWithBackStack(PasswordNotMatchFragment.newInstance(), true);
    }

    @Override
    public void onBackPressed2() {
        showCancelDialog();
    }

    @Override
    public void showLoading() {
        // Delegates to the inherited dismiss(); hideLoading likewise delegates to onReset().
        dismiss();
    }

    @Override
    public void hideLoading() {
        onReset();
    }

    public void onOtpVerified(OtpVerification response) {
        Map<String, String> activationThankYouMap = new HashMap<>();
        activationThankYouMap.put("card_name", "card_name");
        AnalyticsTracker.logEventWithParams(this, "card_activation_thankyou", "omc_card_activation_thankyou_view", activationThankYouMap);
        Map<String, String> mapScreenEvent = new HashMap<>();
        mapScreenEvent.put("service", "card_activation");
        AnalyticsTracker.logScreenEventWithParams(this, "card_activation_thankyou", "cdp_usrp_act", "omc_card_activation_thankyou_view", mapScreenEvent);
        // Without an earlier onRegistrationSuccess both values are null, so the thank-you events
        // are still logged but the flow stays on the current screen.
        if (sessionId != null && registrationForm != null) {
            // A null reference number is sent here as an empty string, while the fragment below
            // receives it unchanged.
            AnalyticsTracker.sendMarketingData(this, (response.getRefNo() != null) ? response.getRefNo() : "", AnalyticsTracker.DeepLinkType.DL_CAV.name(), AnalyticsTracker.ScreenStep.SUBMIT.name(), mapScreenEvent);

            replaceFragmentWithBackStack(DirectRegisterFragment.newInstance(response.getRefNo(), registrationForm), true);
        }
    }
}
