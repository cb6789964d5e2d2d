/*
 * Outcomes the login screens hand to their navigator.
 */
package com.valdenix.hcesdk.login;

public interface LoginNavigator {
    void onLoginSucceeded();
    void onForgotPassword();
    void onLoginFailed(String statusCode);
    void onRetry();
}
