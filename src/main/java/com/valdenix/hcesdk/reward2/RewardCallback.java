/*
 * Callbacks for showing alerts, errors, retry and the loading indicator.
 */
package com.valdenix.hcesdk.reward2;

public interface RewardCallback {
    void showAlert(String title, String message);
    void onRetry();
    void showError(String message);
    void hideLoading();
    void showLoading();
}
