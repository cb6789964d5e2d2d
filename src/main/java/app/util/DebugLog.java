/*
 * Logging helpers gated by the compile-time DEBUG constant; while DEBUG is false, every method
 * does nothing.
 */
package app.util;

import com.google.gson.JsonParser;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DebugLog {

    /**
     * please change DEBUG to true to view debug information
     */
    public static final boolean DEBUG = false; /* release - false; debug - true */

    public static void logException(Exception exception) {
        if (DebugLog.DEBUG) {
            Logger.getLogger(DebugLog.class.getName()).log(Level.SEVERE, "Unexpected NullPointerException in processing!", exception);
        }
    }
    public static void printStackTrace(Throwable exception) {
        if (DebugLog.DEBUG) {
            exception.printStackTrace();
        }
    }

    public static void logMessage(String className, String message) {
    }

    /**
     * With DEBUG true, jsonResult must be valid JSON, because JsonParser.parseString throws
     * otherwise.
     */
    public static void logJson(String className, String jsonResult) {
        if (DebugLog.DEBUG) {
            new com.google.gson.GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(jsonResult));
        }
    }
}
