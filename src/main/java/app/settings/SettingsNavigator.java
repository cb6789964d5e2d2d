/*
 * Callbacks the settings fragments invoke to hand off navigation, refresh and language restarts.
 */
package app.settings;

public interface SettingsNavigator {

    void onDeregistered();

    void onDeleteAccount();

    void onResetPassword();

    void onResetNickname();

    void onResetPaymentPin();

    void refreshUi();

    void restartForLanguage();
}
