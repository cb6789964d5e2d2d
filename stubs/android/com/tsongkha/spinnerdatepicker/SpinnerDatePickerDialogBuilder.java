// Stand-in for com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder (spinner date picker library,
// not served by the registries): collects context, theme, callback and dates, builds a DatePickerDialog.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private int theme;
    private DatePickerDialog.OnDateSetListener callback;
    private Calendar defaultDate = new GregorianCalendar(1980, 0, 1);
    /**
     * minDate and maxDate start null in this stub, whereas the library's builder starts both with
     * a default bound.
     */
    private Calendar minDate;
    private Calendar maxDate;

    public SpinnerDatePickerDialogBuilder context(Context context) { this.context = context; return this; }

    public SpinnerDatePickerDialogBuilder dialogTheme(int theme) { this.theme = theme; return this; }

    /** The stand-in's picker is the platform one, so the spinner style is not applied. */
    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) { return this; }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) { this.callback = callback; return this; }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        defaultDate = new GregorianCalendar(year, monthOfYear, dayOfMonth); return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthOfYear, int dayOfMonth) {
        minDate = new GregorianCalendar(year, monthOfYear, dayOfMonth); return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthOfYear, int dayOfMonth) {
        maxDate = new GregorianCalendar(year, monthOfYear, dayOfMonth); return this;
    }

    /**
     * The library's build also throws when the max date is not after the min date; this stub
     * checks only that a context was given.
     */
    public DatePickerDialog build() {
        if (context == null) throw new IllegalArgumentException("Context must not be null");
        return new DatePickerDialog(context, theme, callback, defaultDate, minDate, maxDate);
    }
}
