/*
 * Callbacks through which the SMS verification screen reports success, failure or cancellation.
 */
package com.valdenix.hcesdk.sms;

public interface SmsVerificationListener {
    void onOtpVerified(Object result);
    void onOtpFailed(String refNo);
    void onCancelRequested();

}
