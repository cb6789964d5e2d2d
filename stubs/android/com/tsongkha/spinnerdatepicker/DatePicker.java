// Stand-in for com.tsongkha.spinnerdatepicker.DatePicker (spinner date picker library, not served by the
// registries): a view holding year / month / day, backed by the platform android.widget.DatePicker.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.FrameLayout;

public class DatePicker extends FrameLayout {
    private final android.widget.DatePicker picker;

    public DatePicker(Context context) {
        super(context);
        picker = new android.widget.DatePicker(context);
        addView(picker);
    }

    public void init(int year, int monthOfYear, int dayOfMonth) {
        picker.updateDate(year, monthOfYear, dayOfMonth);
    }

    public void setMinDate(long millis) { picker.setMinDate(millis); }

    public void setMaxDate(long millis) { picker.setMaxDate(millis); }

    public int getYear() { return picker.getYear(); }

    public int getMonth() { return picker.getMonth(); }

    public int getDayOfMonth() { return picker.getDayOfMonth(); }
}
