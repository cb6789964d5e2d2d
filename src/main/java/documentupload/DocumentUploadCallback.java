/*
 * Callbacks that a document upload screen's host provides: show terms, show a message, finish.
 */
package documentupload;

import com.caltania.projectPCL.cms.models.Terms;

public interface DocumentUploadCallback {
    void showTerms(Terms terms);

    void showMessage(String reason);

    void onFinish();
}
