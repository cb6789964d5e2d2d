package com.valdenix.hcesdk.statement;

/**
 * Host of the e-statement option flow (StatementOptionActivity): option choice, terms, OTP
 * verification, result and closing of the flow.
 */
public interface StatementListener {
    void onOptionSelected(String selectedOption);

    void showTermsDeclaration();

    void startOtpVerification(String refNo, String selectedOption);

    void onOtpSuccess(Object data);

    void onOtpFailed(String refNo);

    void showResult(String refNo, boolean success, String msg, String optionCode);

    void onClose();

    void closeFlow();
}
