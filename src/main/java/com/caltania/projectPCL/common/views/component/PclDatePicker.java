/*
 * Shows a date as separate year, month and day text fields and, on tap, opens a spinner date
 * dialog bounded by minDate and maxDate. The chosen date is kept in calendar, which starts at
 * today minus 18 years. onDateSet and setDate both update that calendar and rewrite the three
 * fields; onDateSet also forwards the choice to the listener. getDateString formats the calendar,
 * while isDateFilled checks the displayed fields, which stay empty until a date is picked or set.
 * The constructor calls initBinding, which the other methods depend on.
 */
package com.caltania.projectPCL.common.views.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.valdenix.hcesdk.binding.DatePickerViewBinding;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class PclDatePicker extends LinearLayout implements DatePickerDialog.OnDateSetListener {
    private Calendar calendar;
    private OnDatePickedListener datePickerListener;
    private DatePickerViewBinding binding;
    private String hint = "";
    private String dialogTitle = "";
    private Calendar maxDate;
    private Calendar minDate;
    /**
     * When false, taps on the view are ignored and no dialog opens.
     */
    private boolean pickerEnabled = true;

    public PclDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private static final void onRootClick(PclDatePicker picker, View view) {
        if (picker.pickerEnabled) {
            picker.showDatePicker();
        }
    }

    private final void showDatePicker() {
        // The keyboard is hidden before the dialog opens; the dialog starts from calendar and
        // reports the pick back through this class's onDateSet.
        ViewUtilsKt.hideKeyboard(getContext(), getRootView());
        DateFormatUtils.showDatePickerDialogWithTitle(getContext(), dialogTitle, calendar, minDate, maxDate, this);
    }

    public final void setPickerEnabled(boolean isEnabled) {
        pickerEnabled = isEnabled;
    }

    public final void initBinding() {
        this.binding = DatePickerViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        calendar = Calendar.getInstance();
        // The starting date is today minus 18 years.
        calendar.add(Calendar.YEAR, -18);
        // Taps go through onRootClick, so pickerEnabled is checked on every tap rather than once
        // here.
        setOnClickListener(view -> onRootClick(this, view));
        binding.tvDateTitle.setText(hint);
    }

    /**
     * All three fields must hold text; the calendar alone doesn't count, since it already holds a
     * date from initBinding before anything is shown.
     */
    public final boolean isDateFilled() {
        DatePickerViewBinding datePickerViewBinding = binding;
        CharSequence charSequence = datePickerViewBinding.tvYear.getText();
        if (charSequence.length() <= 0) {
            return false;
        } else {
            datePickerViewBinding = this.binding;
            charSequence = datePickerViewBinding.tvMonth.getText();
            if (charSequence.length() <= 0) {
                return false;
            } else {
                datePickerViewBinding = this.binding;
                charSequence = datePickerViewBinding.tvDay.getText();
                return charSequence.length() <= 0 ? false : true;
            }
        }
    }

    public final OnDatePickedListener getDatePickerListener() {
        return datePickerListener;
    }

    public final String getDateString() {
        Calendar calendar2 = calendar;
        // calendar is created in initBinding, so after construction this formats its current date:
        // the default, or the last one picked or set.
        return DateFormatUtils.formatYmd(calendar2 != null ? calendar2.getTime() : null);
    }

    /**
     * Sets YEAR, MONTH and DAY_OF_MONTH. The time of day is left as it was.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar2 = calendar;
        if (calendar2 != null) {
            calendar2.set(Calendar.YEAR, year);
        }
        calendar2 = calendar;
        if (calendar2 != null) {
            calendar2.set(Calendar.MONTH, month);
        }
        calendar2 = calendar;
        if (calendar2 != null) {
            calendar2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
        TextView textView = binding.tvYear;
        textView.setText(String.valueOf(year));
        textView = binding.tvMonth;
        // month is zero-based, as in Calendar, so 1 is added for display: month 0 shows as 01 and
        // month 11 as 12.
        String format = String.format("%02d", Integer.valueOf(month + 1));
        textView.setText(format);
        textView = binding.tvDay;
        String format2 = String.format("%02d", Integer.valueOf(dayOfMonth));
        textView.setText(format2);
        OnDatePickedListener listener = datePickerListener;
        if (listener != null) {
            // The listener gets the same zero-based month the dialog reported, not the displayed
            // value.
            listener.onDateSet(view, year, month, dayOfMonth);
        }
    }

    public final void setDate(String dateString) {
        try {
            // A null string returns at once, leaving the calendar and fields unchanged.
            if (dateString == null) {
                return;
            }
            // Input must be slash-separated year, month and day; a string that doesn't parse makes
            // parse throw ParseException, which is rethrown through sneakyThrow before the
            // calendar or fields change.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date convertedDate = simpleDateFormat.parse(dateString);
            Calendar calendar2 = calendar;
            if (calendar2 != null) {
                calendar2.setTime(convertedDate);
            }
            TextView textView = binding.tvYear;
            calendar2 = calendar;
            String corString = String.valueOf(calendar2 != null ? Integer.valueOf(calendar2.get(Calendar.YEAR)) : null);
            textView.setText(corString);
            textView = binding.tvMonth;
            calendar2 = calendar;
            // Calendar months are zero-based, so 1 is added here to match the display written by
            // onDateSet.
            corString = String.format("%02d", calendar2 != null ? Integer.valueOf(calendar2.get(Calendar.MONTH) + 1) : null);
            textView.setText(corString);
            textView = binding.tvDay;
            calendar2 = calendar;
            String format = String.format("%02d", calendar2 != null ? Integer.valueOf(calendar2.get(Calendar.DAY_OF_MONTH)) : null);
            textView.setText(format);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void setDatePickerListener(OnDatePickedListener listener) {
        datePickerListener = listener;
    }

    public final void setDialogTitle(String value) {
        dialogTitle = value;
    }

    public final Calendar getMaxDate() {
        return maxDate;
    }

    public final Calendar getMinDate() {
        return minDate;
    }

    /** lost_card/LostCardFragment2 listens under this name: same call as OnDatePickedListener.onDateSet. */
    public final void setDatePickerListener(DateChangeListener listener) {
        // A null listener clears the stored listener instead of wrapping null in a lambda.
        setDatePickerListener(listener == null ? null : (OnDatePickedListener) listener::onDateChanged);
    }

    public static interface DateChangeListener {
        void onDateChanged(DatePicker picker, int year, int month, int dayOfMonth);
    }

    /**
     * The bound is stored and passed to the date dialog on each later tap.
     */
    public final void setMaxDate(Calendar date) {
        maxDate = date;
    }

    public final void setMinDate(Calendar date) {
        minDate = date;
    }

    public PclDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PclDatePicker, 0, 0);
        try {
            // getString returns null for an absent attribute, so the hint and title fall back to
            // empty strings.
            hint = attributes.getString(R.styleable.PclDatePicker_datePickerHint) != null ? attributes.getString(R.styleable.PclDatePicker_datePickerHint) : "";
            dialogTitle = attributes.getString(R.styleable.PclDatePicker_datePickerDialogTitle) != null ? attributes.getString(R.styleable.PclDatePicker_datePickerDialogTitle) : "";
        } finally {
            attributes.recycle();
        }

        // initBinding runs after the attributes are read, so it can put the hint on the title
        // field.
        initBinding();
    }

    // Rethrows any throwable (e.g. the checked ParseException) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static interface OnDatePickedListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
