/*
 * Keeps the last deep-link intent and a source string in static fields shared across the app.
 * handleIntent must run before the intent getters report anything, and clearIntent drops the
 * stored intent. The getters read the last path segment or a query parameter, either from the
 * stored intent or from any URL string, and return an empty string instead of null.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;

import app.analytics.AnalyticsTracker;

public final class DeepLinkManager {

    private DeepLinkManager() {
    }

    public static final DeepLinkManager instance = new DeepLinkManager();

    private static Intent intent = null;
    private static String source = "";

    public static final void clearIntent() {
        intent = null;
    }

    public static final String getLastPathSegment() {
        String lastPath;
        Uri data = intent != null ? intent.getData() : null;
        lastPath = data != null ? data.getLastPathSegment() : "";
        return lastPath == null ? "" : lastPath;
    }

    public static final String getQueryParam(String paramName) {
        String param;
        Uri data = intent != null ? intent.getData() : null;
        param = data != null ? data.getQueryParameter(paramName) : "";
        return param == null ? "" : param;
    }

    public static final String getLastPathSegmentOfUrl(String url) {
        String lastPath;
        Uri uri = Uri.parse(url);
        lastPath = uri != null ? uri.getLastPathSegment() : "";
        return lastPath == null ? "" : lastPath;
    }

    public static final String getQueryParamOfUrl(String url, String paramName) {
        String param;
        Uri uri = Uri.parse(url);
        param = uri != null ? uri.getQueryParameter(paramName) : "";
        return param == null ? "" : param;
    }

    /**
     * Only an intent carrying a data URI is passed to AnalyticsTracker and stored; any other
     * intent leaves the previous one in place.
     */
    public static final void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            AnalyticsTracker.handleDeeplink(uri);
            DeepLinkManager.intent = intent;
        }
    }

    public static final String getSource() {
        return source;
    }

    public static final void setSource(String str) {
        source = str;
    }

    /**
     * Returns the text null when no intent or data is stored, since String.valueOf receives a null
     * reference.
     */
    public static final String getIntentDataString() {
        return String.valueOf(intent != null ? intent.getData() : null);
    }

}
