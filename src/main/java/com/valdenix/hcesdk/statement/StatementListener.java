package com.valdenix.hcesdk.statement;

/**
 * Host of the e-statement option flow (StatementOptionActivity): option choice, terms, OTP
 * verification, result and closing of the flow.
 */
public interface StatementListener extends StatementView {
    void onOptionSelected(String selectedOption);

    void showTermsDeclaration();

    void startOtpVerification(String refNo, String selectedOption);

    void onOtpSuccess(Object data);

    void onOtpFailed(String refNo);

    void showResult(String refNo, boolean success, String msg, String optionCode);

    void onClose();

    void closeFlow();
    /** StatementOptionFragment2's host calls: its terms are the declaration; a changed e-mail address is confirmed by OTP first. */
    @Override
    default void showTermsAndConditions() { showTermsDeclaration(); }
    @Override
    default void showEmailChangedResult(String refNo, String status) { startOtpVerification(refNo, status); }
    /** The OTP step's ends: a verified code shows the result, cancel closes the flow (onOtpFailed is the flow's own). */
    @Override
    default void onOtpVerified(Object result) { onOtpSuccess(result); }
    @Override
    default void onCancelRequested() { onClose(); }
}
