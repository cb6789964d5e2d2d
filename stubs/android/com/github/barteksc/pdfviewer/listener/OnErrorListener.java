// Stand-in for com.github.barteksc.pdfviewer.listener.OnErrorListener (AndroidPdfViewer, not served by the registries).
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
