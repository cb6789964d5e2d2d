/*
 * Logging helpers that each do nothing unless the compile-time constant DEBUG is true. It is false
 * here, so every call returns without logging.
 */
package com.valdenix.hcesdk.util;

import android.util.Log;


import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class DebugLog {
    public static final boolean DEBUG = false;

    public static void logDebug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void logException(Exception e) {
        if (DEBUG) {
            Logger.getLogger(DebugLog.class.getName()).log(Level.SEVERE, "Unexpected NullPointerException in processing!", e);
        }
    }

    public static void logJson(String tag, String json) {
        if (DEBUG) {
            // When enabled, this re-parses the JSON text and pretty-prints it with Gson, so
            // malformed input would throw at this point.
            Log.d(tag, new com.google.gson.GsonBuilder().setPrettyPrinting().create().toJson(com.google.gson.JsonParser.parseString(json)));
        }
    }

    public static void logThrowable(Throwable t) {
        if (DEBUG) {
            t.printStackTrace();
        }
    }
}
