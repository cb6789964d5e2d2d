/*
 * Declares logging events and user properties per app id, and registering a per-origin result
 * callback that returns a token.
 */
package com.valdenix.hcesdk.eventlog;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String appId, String eventName, Bundle bundle);

    void setUserProperty(String appId, String eventName, Object obj);

    ListenerToken registerListener(String appId, ResultCallback callback);

    public interface ResultCallback {
        public void onResult(int status, Bundle params);
    }

    interface ListenerToken {}
}
