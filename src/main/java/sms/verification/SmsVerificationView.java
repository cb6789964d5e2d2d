/*
 * Listener for the SMS verification screen: accepted code, locked OTP, close.
 */
package sms.verification;

public interface SmsVerificationView<T> {

    void onVerified(T verification);

    void onOtpLocked(String refNo);

    void refresh2();
}
