package com.valdenix.hcesdk.registration;

import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;
import com.caltania.projectPCL.login.models.RegistrationForm;
import com.caltania.projectPCL.login.models.RegistrationResponse;
import com.caltania.projectPCL.login.models.UploadVideoResponse;
import com.valdenix.hcesdk.password.PasswordConfirmView;
import com.valdenix.hcesdk.sms.SmsVerificationListener;

/**
 * Callbacks from the registration form. The fragment calls initPresenter during creation,
 * onRegistrationSuccess on status "0", showContactError on any other response, and onSubmitSuccess
 * on close.
 */
public interface RegistrationFormView extends PasswordConfirmView, SmsVerificationListener {

    void initPresenter();

    void onRegistrationSuccess(String refNo, String registrationId, RegistrationForm registrationForm);

    void showContactError(String refNo, String registrationId, ContactInfo contactInfo);

    void onSubmitSuccess();

    void showLoginPage();

    void showVideoRecording();

    void showIdScan();

    void showRegistrationForm();

    void onVerificationRequired(String refNo, String registrationId, RegistrationForm registrationForm, RegistrationResponse response);

    void onVideoUploaded(UploadVideoResponse response);

    void showErrorMessage(String message);

    void showPasswordSetup();

    void navigateToHome();

    void onRegistrationCompleted();
}
