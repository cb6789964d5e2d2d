package com.valdenix.hcesdk.statement;

import com.valdenix.hcesdk.sms.SmsVerificationListener;

/**
 * Host of StatementOptionFragment2 (e-statement option and delivery e-mail form): terms, and the
 * result of an e-mail change or of an option submission. The e-mail change's OTP step
 * (SmsVerificationFragment, tag STATEMENT_OPTION) reaches it as its SmsVerificationListener.
 */
public interface StatementView extends SmsVerificationListener {
    void showTermsAndConditions();

    void showEmailChangedResult(String refNo, String status);

    void showResult(String refNo, boolean success, String message, String status);
}
