// Stand-in for com.tsongkha.spinnerdatepicker.DatePickerDialog (spinner date picker library, not served
// by the registries): an AlertDialog around a DatePicker that reports the chosen date on OK.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DatePickerDialog extends AlertDialog {
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;

    DatePickerDialog(Context context, int theme, final OnDateSetListener callback, java.util.Calendar defaultDate,
                     java.util.Calendar minDate, java.util.Calendar maxDate) {
        super(context, theme);
        // Under Material themes the platform picker made here defaults to a calendar, whereas the
        // library's picker shows day, month and year spinners.
        datePicker = new DatePicker(context);
        if (minDate != null) datePicker.setMinDate(minDate.getTimeInMillis());
        if (maxDate != null) datePicker.setMaxDate(maxDate.getTimeInMillis());
        datePicker.init(defaultDate.get(java.util.Calendar.YEAR), defaultDate.get(java.util.Calendar.MONTH),
                defaultDate.get(java.util.Calendar.DAY_OF_MONTH));
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }
}
