/*
 * Formats and parses dates for display. The fixed yyyy/MM/dd and yyyy/MM/dd HH:mm:ss formats use
 * the default locale and are built fresh on each call. Short dates are written differently for
 * English and Chinese. Countdown text comes from string resources, and the file also builds
 * spinner date picker dialogs. The parse methods return null on any failure, and the year, month
 * and day extractors return "" for any string that is not exactly 10 characters long. Bad input
 * therefore comes back as null or an empty string, never as an exception, so callers must check
 * for those values.
 */
package com.valdenix.hcesdk.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.caltania.projectPCL.R;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.valdenix.hcesdk.analytics.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DateFormatUtils {
    public static Spanned formatCountdownHtml(Context ctx, Integer secs) {
        // Splits total seconds into days, hours, minutes and seconds. For example, 90061 gives 1
        // day, then 90061 % 86400 = 3661 gives 1 hour, 3661 % 3600 = 61 gives 1 minute, and 61 %
        // 60 leaves 1 second.
        int days = secs.intValue() / 86400;
        Integer secs2 = secs;
        int hours = (secs2.intValue() % 86400) / 3600;
        Integer secs3 = secs;
        int mins = (secs3.intValue() % 3600) / 60;
        int remainSecs = secs.intValue() % 60;
        // A zero day count uses the plain no-day string. Otherwise a plural resource is chosen by
        // the day count, with all four values passed as arguments.
        return days == 0 ? Html.fromHtml(String.format(ctx.getResources().getString(R.string.myRewards_myPromotions_timer_format_no_day), Integer.valueOf(hours), Integer.valueOf(mins), Integer.valueOf(remainSecs))) : Html.fromHtml(ctx.getResources().getQuantityString(R.plurals.myRewards_myPromotions_timer_format, days, Integer.valueOf(days), Integer.valueOf(hours), Integer.valueOf(mins), Integer.valueOf(remainSecs)));
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Uses the default locale, so the text for patterns such as "MMM" follows the device
        // language.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatLocalizedDate(Context context, Date date, boolean containsYear, boolean containsMonth, boolean containsDay) {
        StringBuilder result = new StringBuilder();
        String lang = LocaleUtils.getLanguage(context);
        // Any language other than "en" or "zh" returns an empty string.
        if ("en".equals(lang)) {
            if (containsMonth) {
                result.append(formatDateWithPattern(date, "MMM"));
            }
            if (containsDay) {
                // The separator is appended even when the month is omitted, so a day-only English
                // result starts with a space.
                result.append(" ");
                result.append(formatDateWithPattern(date, "dd"));
            }
            if (containsYear) {
                result.append(", ");
                result.append(formatDateWithPattern(date, "yyyy"));
            }
        } else if ("zh".equals(lang)) {
            if (containsYear) {
                result.append(formatDateWithPattern(date, "y"));
                result.append("年");
            }
            if (containsMonth) {
                result.append(formatDateWithPattern(date, "M"));
                result.append("月");
            }
            if (containsDay) {
                result.append(formatDateWithPattern(date, "d"));
                result.append("日");
            }
        }
        return result.toString();
    }

    public static String formatLocalizedString(Context context, String dateStr, boolean containsYear, boolean containsMonth, boolean containsDay) {
        // An unparseable string gives a null date, and every part then formats to "". A Chinese
        // result with all three flags set is therefore just "年月日".
        Date date = parseDate(dateStr);
        return formatLocalizedDate(context, date, containsYear, containsMonth, containsDay);
    }

    public static Spanned formatShortCountdownHtml(Context ctx, Integer secs) {
        Object[] objArr = new Object[2];
        // Hours and days are dropped. For example, 3725 seconds gives 2 minutes and 5 seconds,
        // with the 1 hour discarded.
        int mins = (secs.intValue() % 3600) / 60;
        int remainSecs = secs.intValue() % 60;
        objArr[0] = Integer.valueOf(mins);
        objArr[1] = Integer.valueOf(remainSecs);
        return Html.fromHtml(String.format(ctx.getResources().getString(R.string.myRewards_myPromotions_timer_format_no_day_no_hour), objArr));
    }

    public static String formatYmd(Date date) {
        if (date == null) {
            return "";
        }
        return getDateFormat().format(date);
    }

    public static int compareDates(Date date1, Date date2) {
        // A null argument throws inside the try and is returned as -2, so callers must handle -2
        // as well as -1, 0 and 1.
        try {
            long millis1 = date1.getTime();
            long millis2 = date2.getTime();
            if (millis1 < millis2) {
                return -1;
            }
            if (millis1 > millis2) {
                return 1;
            }
            return 0;
        } catch (Exception e) {
            return -2;
        }
    }

    public static SimpleDateFormat getDateFormat() {
        // A new formatter per call means no SimpleDateFormat state is shared between callers.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    }

    public static SimpleDateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    }

    public static String getDayPart(String dateStr) {
        // The length of 10 matches the yyyy/MM/dd shape from formatYmd. The day is then taken from
        // index 8 to the end.
        if (dateStr == null || dateStr.equals("") || dateStr.length() != 10) {
            return "";
        }
        return dateStr.substring(8);
    }

    public static String getDayPartFromDate(Date date) {
        Date date2 = date;
        String dateStr = formatYmd(date2);
        return getDayPart(dateStr);
    }

    public static String getMonthPart(String dateStr) {
        if (dateStr == null || dateStr.equals("") || dateStr.length() != 10) {
            return "";
        }
        // Indices 5 to 7 hold the month in yyyy/MM/dd.
        return dateStr.substring(5, 7);
    }

    public static String getMonthPartFromDate(Date formatDate) {
        Date date = formatDate;
        String dateString = formatYmd(date);
        return getMonthPart(dateString);
    }

    public static String getYearPart(String str) {
        if (str == null || str.equals("") || str.length() != 10) {
            return "";
        }
        // Indices 0 to 4 hold the year in yyyy/MM/dd.
        return str.substring(0, 4);
    }

    public static String getYearPartFromDate(Date date) {
        Date date2 = date;
        String dateStr = formatYmd(date2);
        return getYearPart(dateStr);
    }

    public static Calendar parseCalendar(String dateStr) {
        try {
            Calendar cal = Calendar.getInstance();
            // When parseDate returns null, setTime throws, and the catch turns that into a null
            // Calendar.
            Date date = parseDate(dateStr);
            cal.setTime(date);
            return cal;
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parseDate(String dateStr) {
        try {
            // Covers both a null string and a non-matching string, since each throws and is mapped
            // to null.
            return getDateFormat().parse(dateStr);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parseDateTime(String str) {
        try {
            return getDateTimeFormat().parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parseDateWithPattern(String dateStr, String pattern) {
        try {
            // Locale.ENGLISH makes month and day names parse as English whatever the device
            // language.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(dateStr);
        } catch (Exception e) {
            return null;
        }
    }

    public static void showDatePickerDialog(Context context, int title, Calendar defaultDate, Calendar minDate, Calendar maxDate, DatePickerDialog.OnDateSetListener listener) {
        // The Calendar fields are YEAR (1), MONTH (2, zero-based) and DAY_OF_MONTH (5).
        // defaultDate must be non-null, while minDate and maxDate are optional.
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder().context(context).dialogTheme(R.style.AlertDialogTheme).spinnerTheme(R.style.NumberPickerStyle).callback(listener).defaultDate(defaultDate.get(1), defaultDate.get(2), defaultDate.get(5));
        if (minDate != null) {
            builder.minDate(minDate.get(1), minDate.get(2), minDate.get(5));
        }
        if (maxDate != null) {
            builder.maxDate(maxDate.get(1), maxDate.get(2), maxDate.get(5));
        }
        DatePickerDialog dialog = builder.build();
        // The title here is a string resource id. The sibling method below takes literal text
        // instead.
        dialog.setTitle(title);
        dialog.show();
    }

    public static void showDatePickerDialogWithTitle(Context context, String title, Calendar defaultDate, Calendar minDate, Calendar maxDate, DatePickerDialog.OnDateSetListener listener) {
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder().context(context).dialogTheme(R.style.AlertDialogTheme).spinnerTheme(R.style.NumberPickerStyle).callback(listener).defaultDate(defaultDate.get(1), defaultDate.get(2), defaultDate.get(5));
        if (minDate != null) {
            builder.minDate(minDate.get(1), minDate.get(2), minDate.get(5));
        }
        if (maxDate != null) {
            builder.maxDate(maxDate.get(1), maxDate.get(2), maxDate.get(5));
        }
        DatePickerDialog dialog = builder.build();
        dialog.setTitle(title);
        dialog.show();
    }

    // Other names callers use (version skew)
    public static String formatDate(Context context, String dateStr, boolean containsYear, boolean containsMonth, boolean containsDay) {
        return formatLocalizedString(context, dateStr, containsYear, containsMonth, containsDay);
    }

    public static Spanned formatCountdown(Context ctx, int secs) {
        // The int is autoboxed to the Integer that formatCountdownHtml expects.
        return formatCountdownHtml(ctx, secs);
    }
}
