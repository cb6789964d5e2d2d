// Stand-in for com.facebook.FacebookSdk (Facebook SDK). Only the member the app calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static synchronized void sdkInitialize(Context context) {
    }
}
