/*
 * Host callbacks that settings screens use to switch language, rebuild, open sub-screens and
 * report deregistration.
 */
package com.valdenix.hcesdk.settings;

public interface SettingsNavigator {

    void applyLanguage();
    void recreateView();

    void openResetPassword();
    void openChangeNickname();
    void openResetPaymentPin();
    void openDeregistration();

    void onDeregistrationSuccess();
}
