/*
 * Completion callbacks added to the registration form view for direct registration.
 */
package app.cardactivation;

import registration.RegistrationFormView;

public interface DirectRegisterView extends RegistrationFormView {

    void showRegistrationSuccess();

    void finishRegistration();
}
