package com.valdenix.hcesdk.otp;

/**
 * Request-state callbacks of a screen that runs a verified request (the click-to-pay setting
 * activity implements these through ClickToPayView).
 */
public interface BaseView {
    void onResponse(Object response);

    void onError(String message);

    void onLoadStarted();

    void onLoadFinished();

    void onRetry();
}
