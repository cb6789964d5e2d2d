/*
 * Bridges JavaScript in a WebView to Firebase Analytics, and page script can call the two
 * annotated methods. Event parameters arrive as JSON text and are turned, recursively, into a
 * Bundle before the event is logged. User properties pass straight through, except that the name
 * user_id sets the analytics user id instead.
 */
package com.valdenix.hcesdk.events2;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdenix.hcesdk.util.DebugLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsWebInterface {

    private FirebaseAnalytics analytics;

    public AnalyticsWebInterface(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    private Bundle parseBundle(String sourceStr) {
        return parseJsonBundle(sourceStr);
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object. jsonToBundle uses that
     * null to tell nested objects from plain values, so each plain value also writes one debug log
     * line.
     */
    private Bundle parseJsonBundle(String sourceStr) {
        try {
            return jsonToBundle(new JSONObject(sourceStr));
        } catch (JSONException e) {
            DebugLog.logDebug("", "ignored = " + e);
        }
        return null;
    }

    /**
     * Each value is read as text, so numbers and booleans become strings and arrays keep their
     * JSON text. For example, {"n":5,"o":{"k":"v"}} yields n="5" plus a child bundle o holding
     * k="v".
     */
    private Bundle jsonToBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = json.getString(key);
            // Values that are themselves JSON objects become nested bundles
            Bundle bundleChild = parseJsonBundle(value);
            if (bundleChild != null) {
                bundle.putBundle(key, bundleChild);
            } else {
                bundle.putString(key, value);
            }
        }

        return bundle;
    }

    @JavascriptInterface
    public void logEvent(String eventName, String parameterStr) {
        DebugLog.logDebug("AnalyticsWebInterface", "logEvent:" + eventName + " , " + parameterStr);

        // Malformed parameter text gives a null bundle, so the event is still logged, but without
        // parameters.
        analytics.logEvent(eventName, parseBundle(parameterStr));
    }

    @JavascriptInterface
    public void setUserProperty(String propertyName, String propertyValue) {
        DebugLog.logDebug("AnalyticsWebInterface", "setUserProperty:" + propertyName);
        if (propertyName.equals("user_id")) {
            DebugLog.logDebug("AnalyticsWebInterface", "set User id:" + propertyValue);
            analytics.setUserId(propertyValue);
        } else {
            DebugLog.logDebug("AnalyticsWebInterface", "setUserProperty:" + propertyName);
            analytics.setUserProperty(propertyName, propertyValue);
        }
    }


}
