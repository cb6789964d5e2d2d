/*
 * Extends the registration form view with finish-click and registration-success callbacks.
 */
package com.valdenix.hcesdk.directregister;

import com.valdenix.hcesdk.registration.RegistrationFormView;

public interface RegisterView extends RegistrationFormView {
    void onFinishClicked();

    void onRegisterSuccess();
}
