// Stand-in for com.facebook.applinks.AppLinkData (Facebook SDK). The deferred link lives on
// Facebook's servers, which can't be had: the fetch reports that there is none (null).
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        handler.onDeferredAppLinkDataFetched(null);
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
