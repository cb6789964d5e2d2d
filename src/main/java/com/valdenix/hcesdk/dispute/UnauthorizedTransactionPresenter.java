package com.valdenix.hcesdk.dispute;

import com.caltania.projectPCL.cms.models.Terms;

/**
 * Host of UnauthorizedTransactionFragment (ReportUnauthorizedTransactionActivity): shows the terms,
 * the success page for a submitted report, and ends the report flow.
 */
public interface UnauthorizedTransactionPresenter {
    void showTerms(Terms terms);

    void showReportSuccess(String refNo);

    void finishReport();
}
