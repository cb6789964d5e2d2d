/*
 * Date helpers built around the slash-separated yyyy/MM/dd and yyyy/MM/dd HH:mm:ss formats.
 * Parsers return null on failure, formatters return an empty string for a null date, and the
 * component getters cut fixed positions out of the formatted text. It also renders chosen date
 * fields for English or Chinese and turns a second count into HTML countdown text from string and
 * plural resources. Two methods open a spinner date picker with optional minimum and maximum
 * dates.
 */
package app.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import app.analytics.LocaleUtils;
import com.caltania.projectPCL.R;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Returns -1, 0 or 1 by millisecond order, and -2 when either date is null, because the
     * resulting exception is caught.
     */
    public static int compareDates(Date date1, Date date2) {
        try {
            if (date1.getTime() < date2.getTime()) {
                return -1;
            } else if (date1.getTime() > date2.getTime()) {
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return -2;
        }
    }

    /**
     * Returns null for an unparsable string: parseDate yields null, setTime then throws, and the
     * exception is caught.
     */
    public static Calendar parseCalendar(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parseDate(date));
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }

        return getDateFormat().format(date);
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        if (date == null) {
            return "";
        }

        // Uses the default locale, so text fields such as MMM follow the device language.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * English output is the month abbreviation, a space, a two-digit day, a comma and a four-digit
     * year. Chinese output is the year, month and day numbers, unpadded, each followed by its
     * character. Any other language gives an empty string. A field whose flag is false is left out
     * together with the separator written before it.
     */
    public static String formatLocalizedDate(Context context, Date date, boolean year, boolean month, boolean day) {
        String lang = LocaleUtils.getLanguage2(context);
        StringBuilder str = new StringBuilder();
        if ("en".equals(lang)) {
            if (month) {
                str.append(formatDateWithPattern(date, "MMM"));
            }
            if (day) {
                str.append(" ");
                str.append(formatDateWithPattern(date, "dd"));
            }
            if (year) {
                str.append(", ");
                str.append(formatDateWithPattern(date, "yyyy"));
            }
        } else if ("zh".equals(lang)) {
            if (year) {
                str.append(formatDateWithPattern(date, "y"));
                str.append("年");
            }
            if (month) {
                str.append(formatDateWithPattern(date, "M"));
                str.append("月");
            }
            if (day) {
                str.append(formatDateWithPattern(date, "d"));
                str.append("日");
            }
        }
        return str.toString();
    }

    /** formatCountdown under the name the look-look check-in screen calls. */
    public static Spanned formatCountDown(Context context, Integer secs) {
        return formatCountdown(context, secs);
    }

    /**
     * Splits secs into days, hours within the day, minutes within the hour and seconds: 90061
     * gives 1, 1, 1 and 1. With no whole day the no-day format is used; otherwise the plural
     * chosen by the day count receives all four numbers. secs is unboxed, so it must not be null.
     */
    public static Spanned formatCountdown(Context context, Integer secs) {
        int days = secs / 86400;
        int hours = (secs % 86400) / 3600;
        int mins = (secs % 3600) / 60;
        int seconds = secs % 60;

        if (days == 0) {
            return Html.fromHtml(String.format(context.getResources().getString(R.string.myRewards_myPromotions_timer_format_no_day), hours, mins, seconds));
        } else {
            return Html.fromHtml(context.getResources().getQuantityString(R.plurals.myRewards_myPromotions_timer_format, days, days, hours, mins, seconds));
        }
    }

    /**
     * Keeps only minutes within the hour and seconds, so whole hours drop out: 3725 gives 2 and 5.
     */
    public static Spanned formatShortCountdown(Context context, Integer secs) {
        int mins = (secs % 3600) / 60;
        int seconds = secs % 60;

        return Html.fromHtml(String.format(context.getResources().getString(R.string.myRewards_myPromotions_timer_format_no_day_no_hour), mins, seconds));
    }


    /**
     * Expects exactly ten characters in yyyy/MM/dd form and returns the day at positions 8 and 9;
     * any other length gives an empty string.
     */
    public static String getDayOfString(String strDate) {
        if (strDate != null && !strDate.equals("") && strDate.length() == 10) {
            return strDate.substring(8);
        }
        return "";
    }
    /**
     * Formats with getDateFormat first, so a null date becomes an empty string and falls through
     * to the empty result.
     */
    public static String getDayOfDate(Date date) {
        String strDate = formatDate(date);
        if (strDate != null && !strDate.equals("") && strDate.length() == 10) {
            return strDate.substring(8);
        }
        return "";
    }

    /**
     * Returns positions 5 and 6, the month of a ten-character yyyy/MM/dd string.
     */
    public static String getMonthOfString(String strDate) {
        if (strDate != null && !strDate.equals("") && strDate.length() == 10) {
            return strDate.substring(5,7);
        }
        return "";
    }
    public static String getMonthOfDate(Date date) {
        String strDate = formatDate(date);
        if (strDate != null && !strDate.equals("") && strDate.length() == 10) {
            return strDate.substring(5,7);
        }
        return "";
    }

    /**
     * Returns the first four characters, the year of a ten-character yyyy/MM/dd string.
     */
    public static String getYearOfString(String strDate) {
        if (strDate != null && !strDate.equals("") && strDate.length() == 10) {
            return strDate.substring(0, 4);
        }
        return "";
    }
    public static String getYearOfDate(Date date) {
        String strDate = formatDate(date);
        if (strDate != null && !strDate.equals("") && strDate.length() == 10) {
            return strDate.substring(0, 4);
        }
        return "";
    }

    /**
     * Opens the spinner picker preset to initialCalendar, which must not be null. Calendar.MONTH
     * is zero-based and is passed on unchanged. minDate or maxDate may be null to leave that bound
     * open.
     */
    public static void showDatePicker(Context context, int titleRes, Calendar initialCalendar, Calendar minDate, Calendar maxDate, DatePickerDialog.OnDateSetListener listener) {

        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(context)
                .dialogTheme(R.style.AlertDialogTheme)
                .spinnerTheme(R.style.NumberPickerStyle)
                .callback(listener)
                .defaultDate(initialCalendar.get(Calendar.YEAR), initialCalendar.get(Calendar.MONTH), initialCalendar.get(Calendar.DATE));

        if (minDate != null) {
            builder.minDate(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DATE));
        }
        if (maxDate != null) {
            builder.maxDate(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DATE));
        }

        DatePickerDialog dialog = builder.build();
        dialog.setTitle(titleRes);
        dialog.show();

    }

    /**
     * Same as showDatePicker but takes a literal title instead of a string resource.
     */
    public static void showDatePickerWithTitle(Context context, String title, Calendar initialCalendar, Calendar minDate, Calendar maxDate, DatePickerDialog.OnDateSetListener listener) {

        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(context)
                .dialogTheme(R.style.AlertDialogTheme)
                .spinnerTheme(R.style.NumberPickerStyle)
                .callback(listener)
                .defaultDate(initialCalendar.get(Calendar.YEAR), initialCalendar.get(Calendar.MONTH), initialCalendar.get(Calendar.DATE));

        if (minDate != null) {
            builder.minDate(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DATE));
        }
        if (maxDate != null) {
            builder.maxDate(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DATE));
        }

        DatePickerDialog dialog = builder.build();
        dialog.setTitle(title);
        dialog.show();

    }

    /**
     * An unparsable dateString becomes a null date, for which every formatted field is empty.
     */
    public static String formatLocalizedDateString(Context context, String dateString, boolean year, boolean month, boolean day) {
        return formatLocalizedDate(context, parseDate(dateString), year, month, day);
    }

    /**
     * A new instance on each call, because SimpleDateFormat is not thread-safe and must not be
     * shared.
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    }

    public static SimpleDateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * Returns null instead of throwing for null or unparsable input.
     */
    public static Date parseDate(String str) {
        try {
            return getDateFormat().parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parseDateWithPattern(String str, String pattern) {
        try {
            // Parses in the English locale, so month or day names in the pattern must be English
            // whatever the device language.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Needs both the date part and the time part; a date-only string fails to parse and yields
     * null.
     */
    public static Date parseDateTime(String str) {
        try {
            return getDateTimeFormat().parse(str);
        } catch (Exception e) {
            return null;
        }
    }
}
