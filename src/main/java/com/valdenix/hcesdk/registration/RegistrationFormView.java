/*
 * Defines the callbacks the registration fragment calls on its shared host object: initPresenter
 * during onCreate, onRegistrationSuccess and showContactError from the server reply, and
 * onSubmitSuccess when the form is closed. It also inherits the password-confirmation and
 * SMS-verification callbacks.
 */
package com.valdenix.hcesdk.registration;

import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;
import com.caltania.projectPCL.login.models.RegistrationForm;
import com.caltania.projectPCL.login.models.RegistrationResponse;
import com.caltania.projectPCL.login.models.UploadVideoResponse;
import com.valdenix.hcesdk.password.PasswordConfirmView;
import com.valdenix.hcesdk.sms.SmsVerificationListener;

public interface RegistrationFormView extends PasswordConfirmView, SmsVerificationListener {

    void initPresenter();

    /**
     * The fragment passes its own form object here, together with the reference and registration
     * id from the reply.
     */
    void onRegistrationSuccess(String refNo, String registrationId, RegistrationForm registrationForm);

    /**
     * Called whenever a reply does not lead to success, carrying the contact info returned by the
     * server.
     */
    void showContactError(String refNo, String registrationId, ContactInfo contactInfo);

    void onSubmitSuccess();

    // Called by the registration fragments; RegistrationActivity implements them.
    void showExitDialog();

    void onIdVerified();

    void showHeader();

    void showMessage2(String productCode);

    void showCardError();

    void showDialog();

    void onBackPressed3();

    void startFaceCapture();

    void showAdditionalInfo(UploadVideoResponse response);

    void showRegistrationResult(String registrationId, String mobileNo, RegistrationForm registrationForm, RegistrationResponse registrationResponse);
}
