package com.valdenix.hcesdk.documentupload;

import com.caltania.projectPCL.cms.models.Terms;

/**
 * Host of UploadDocumentFragment (SingleDocActivity, NewApplicationActivity): shows the terms,
 * leaves the flow on close, and takes the reference number of a successful upload, after which a
 * document message page may be shown and the flow finished.
 */
public interface UploadDocumentPresenter {
    void showTerms(Terms terms);

    void onClose();

    void onUploadSuccess(String refNo);

    void showDocumentMessage(String data);

    void onUploadFinished();
}
