/*
 * Formats and parses dates in the default locale with a new SimpleDateFormat on every call, using
 * a date-only pattern and a date-with-time pattern. The format helpers turn a null date into an
 * empty string, and the parse helpers turn any failure into null, so callers get no exceptions
 * from either direction.
 */
package com.valdenix.hcesdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DateFormatsKt {

    /**
     * Each call builds a new formatter, so no SimpleDateFormat instance is shared between threads;
     * that class is not thread-safe.
     */
    public static final SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    }

    public static final SimpleDateFormat dateTimeFormat() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    }

    // Safe helpers
    public static final String formatDate(Date date) {
        return date == null ? "" : dateFormat().format(date);
    }

    public static final String formatDateTime(Date date) {
        return date == null ? "" : dateTimeFormat().format(date);
    }

    /**
     * A ParseException on malformed text and an exception on null text are both caught here, and
     * the method returns null.
     */
    public static final Date parseDate(String text) {
        try {
            // use the local dateFormat() above
            return dateFormat().parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static final Date parseDateTime(String text) {
        try {
            // use the local dateTimeFormat() above
            return dateTimeFormat().parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This produces the same "Y"/"N" encoding that the isYes check elsewhere reads back.
     */
    public static final String booleanToYesNo(boolean value) {
        return value ? "Y" : "N";
    }
}
