/*
 * Receives out-of-band flow events: completion, cancellation, messages, and a final status with
 * remarks.
 */
package com.valdenix.hcesdk.oob;

public interface OobCallback {
    void onComplete();
    void onCancel();
    void onMessage(String message);
    void onResult(String txnStatus, String remarks);
}
