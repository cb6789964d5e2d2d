/*
 * Actions the login failure screen can ask its owner to perform.
 */
package app.authentication;

public interface LoginFailView {

    void showGenericFailure();

    void showAccountLocked();

    void goToHome();

    void showMessage(String message);
}
