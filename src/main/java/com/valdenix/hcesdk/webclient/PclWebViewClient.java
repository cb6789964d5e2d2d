package com.valdenix.hcesdk.webclient;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caltania.projectPCL.BuildConfig;
import com.caltania.projectPCL.main.DeepLinkActivity;

/**
 * Client of the app's content web views (terms, notices, startup events). A tapped link to the
 * app's own deep-link base goes to DeepLinkActivity; any other http(s) link opens outside the
 * app. Other schemes keep the WebView's own handling.
 */
public class PclWebViewClient extends WebViewClient {

    private final Context context;

    public PclWebViewClient(Context context) {
        this.context = context;
    }

    /**
     * The client ready to be set on a web view.
     */
    public PclWebViewClient build() {
        return this;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        Intent intent;
        if (uri.toString().startsWith(BuildConfig.BASE_DEEP_LINK_URL)) {
            intent = new Intent(context, DeepLinkActivity.class);
            intent.setData(uri);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        return true;
    }
}
