package com.valdenix.hcesdk.statement;

/**
 * Host of StatementOptionFragment2 (e-statement option and delivery e-mail form): terms, and the
 * result of an e-mail change or of an option submission.
 */
public interface StatementView {
    void showTermsAndConditions();

    void showEmailChangedResult(String refNo, String status);

    void showResult(String refNo, boolean success, String message, String status);
}
