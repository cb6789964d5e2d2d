// Stand-in for com.facebook.applinks.AppLinkData (Facebook SDK). The deferred link lives on
// Facebook's servers, which can't be had: the fetch reports that there is none (null).
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        handler.onDeferredAppLinkDataFetched(null);
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
