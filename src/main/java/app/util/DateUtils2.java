/*
 * Converts between Date values and text in the fixed patterns yyyy/MM/dd and yyyy/MM/dd HH:mm:ss
 * using the default locale, and also maps a boolean to Y or N. Parsing returns null on any failure
 * and formatting returns an empty string for null, so callers check for those values instead of
 * catching exceptions.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    public static Date parseDateTime(String dateStr) {
        try {
            return dateTimeFormat().parse(dateStr);

        } catch (Exception ignored) {
        }

        return null;
    }

    public static Date parseDate(String dateStr) {
        try {
            return dateFormat().parse(dateStr);

        } catch (Exception ignored) {
        }
        return null;
    }

    public static String yesNo(boolean flag) {
        return flag ? "Y" : "N";
    }

    public static String formatDate(Date date) {
        return date == null ? "" : dateFormat().format(date);
    }

    public static String formatDateTime(Date date) {
        return date == null ? "" : dateTimeFormat().format(date);
    }


    /**
     * SimpleDateFormat keeps mutable parse state, so each call builds a fresh instance and no
     * formatter is shared across threads.
     */
    public static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    }

    public static SimpleDateFormat dateTimeFormat() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    }

}
