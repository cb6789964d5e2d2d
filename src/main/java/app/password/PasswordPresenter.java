/*
 * Callbacks through which the password screens hand results and navigation to their host.
 */
package app.password;

public interface PasswordPresenter {
    void onPasswordEntered(String password);
    void onPasswordCreated();
    void onPasswordNotMatched();
    void onBackRequested();
    void onCloseRequested();
    void onTooManyAttempts();
    void onMessage(String message);
}
