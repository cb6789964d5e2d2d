/*
 * Writes error messages to the Android log, with "2.08" appended to the caller's tag.
 */
package com.valdenix.hcesdk.util2;

import android.util.Log;

public abstract class LogUtil {
    public static void error(String cls, String text) {
        Log.e(cls + "2.08", text);
    }

    public static void error(String cls, String text, Exception ex) {
        Log.e(cls + "2.08", text, ex);
    }
}
