/*
 * A PclWebView that, after the base settings, lays text out in a single column and sets a 30-point
 * minimum font. setInitialScale(0) keeps the WebView's default scale.
 */
package com.caltania.projectPCL.common.views.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

public class TncWebView extends PclWebView {

    public TncWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void configureWebView() {
        super.configureWebView();
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setMinimumFontSize(30);
        setInitialScale(0);
    }
}
