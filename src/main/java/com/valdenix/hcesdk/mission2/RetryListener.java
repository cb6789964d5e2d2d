/*
 * Callback with one no-argument hook for requesting another attempt.
 */
package com.valdenix.hcesdk.mission2;

public interface RetryListener {
    void onRetry();
}
