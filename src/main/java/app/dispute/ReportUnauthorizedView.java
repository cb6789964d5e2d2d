/*
 * Callbacks the report screen hands off: show the reference, open terms, release the view.
 */
package app.dispute;

import com.caltania.projectPCL.cms.models.Terms;

public interface ReportUnauthorizedView {
    void showReferenceNumber(String referenceNumber);
    void onTermsClicked(Terms terms);
    void onViewReleased();
}
