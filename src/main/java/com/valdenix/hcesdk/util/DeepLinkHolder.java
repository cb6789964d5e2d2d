/*
 * Keeps the most recent deep-link Intent in a static field and answers path and query lookups
 * against its data URI. It also holds a separate cached string. setIntent accepts only intents
 * that carry data: it reports the URI to AnalyticsTracker, stores the intent, then hands it to
 * DeepLinkManager. clearIntent clears it here and in DeepLinkManager. Every lookup returns ""
 * rather than null when there is no intent, no data or no matching part. The static state is
 * shared across the whole process and has no synchronization.
 */
package com.valdenix.hcesdk.util;

import android.content.Intent;
import android.net.Uri;

import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkHolder {
    private static String cachedValue = "";
    /**
     * Singleton instance kept alongside the static API. The private constructor means no other
     * instance can be created.
     */
    public static final DeepLinkHolder INSTANCE = new DeepLinkHolder();
    private static Intent currentIntent;

    private DeepLinkHolder() {
    }

    public static final void clearIntent() {
        currentIntent = null;
        app.util.DeepLinkManager.clearIntent();
    }

    public static final String getCachedValue() {
        return cachedValue;
    }

    public static final String getIntentDataString() {
        Intent intent = currentIntent;
        // With no stored intent, String.valueOf(null) gives the literal text "null", not "".
        return String.valueOf(intent != null ? intent.getData() : null);
    }

    public static final String getIntentLastPathSegment() {
        Intent intent = currentIntent;
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String lastPathSegment = data.getLastPathSegment();
                if (lastPathSegment == null) {
                    return "";
                }
                return lastPathSegment;
            }
        }
        return "";
    }

    public static final String getIntentQueryParam(String paramName) {
        Intrinsics.checkNotNullParameter(paramName, "paramName");
        Intent intent = currentIntent;
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String queryParameter = data.getQueryParameter(paramName);
                if (queryParameter == null) {
                    return "";
                }
                return queryParameter;
            }
        }
        return "";
    }

    public static final String getLastPathSegmentOf(String uriString) {
        Uri uri = Uri.parse(uriString);
        if (uri != null) {
            String lastPathSegment = uri.getLastPathSegment();
            if (lastPathSegment == null) {
                return "";
            }
            return lastPathSegment;
        }
        return "";
    }

    public static final String getQueryParamOf(String uriString, String paramName) {
        Intrinsics.checkNotNullParameter(paramName, "paramName");
        Uri uri = Uri.parse(uriString);
        if (uri != null) {
            String queryParameter = uri.getQueryParameter(paramName);
            if (queryParameter == null) {
                return "";
            }
            return queryParameter;
        }
        return "";
    }

    public static final void setIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Intents without data are ignored, so the previously stored intent stays in place.
        if (intent.getData() != null) {
            AnalyticsTracker.handleDeeplink(intent.getData());
            currentIntent = intent;
            app.util.DeepLinkManager.handleIntent(intent);
        }
    }

    public static final void setCachedValue(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        cachedValue = str;
    }
}
