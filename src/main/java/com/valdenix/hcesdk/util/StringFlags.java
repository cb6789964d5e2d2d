/*
 * Tests whether a flag string is exactly uppercase "Y".
 */
package com.valdenix.hcesdk.util;

public abstract class StringFlags {
    public static boolean isYes(String value) {
        // Case-sensitive, and a null value throws NullPointerException.
        if (value.equals("Y")) {
            return true;
        }
        return false;
    }
}
