/*
 * Callbacks for the password confirmation screen; the fragment uses clearFields, onBackPressed2
 * and onPasswordSaved.
 */
package com.valdenix.hcesdk.password;

public interface PasswordConfirmView {
    void clearFields();

    void hideProgress();

    void onBackPressed2();

    void onPasswordSaved();

    void showError(String message);

    void showMessage(String message);

    void showProgress();
}
