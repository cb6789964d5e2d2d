/*
 * Extends GaWebView with a fixed user agent, JavaScript, zoom and wide-viewport settings, a
 * PclWebViewClient and no long-press actions. The constructor calls configureWebView after the
 * analytics bridge is set up, so subclasses override it to add settings on top of these.
 */
package com.caltania.projectPCL.common.views.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.webclient.PclWebViewClient;

public class PclWebView extends GaWebView {

    public PclWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureWebView();
    }

    protected void configureWebView() {
        getSettings().setUserAgentString("wewa");
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        setWebViewClient(new PclWebViewClient(getContext()));
        getSettings().setDisplayZoomControls(false);
        setLongClickable(false);
        setHapticFeedbackEnabled(false);
        // Returning true consumes every long press, so no text selection or context menu starts.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        LocaleUtils.setLocale(getContext(), LocaleUtils.getLanguage(getContext()));
    }

    public void resetWebViewClient() {
        // Installs the result of build() rather than the plain client that configureWebView sets.
        setWebViewClient(new PclWebViewClient(getContext()).build());
    }

}
