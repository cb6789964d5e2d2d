/*
 * Provides view and text helpers: a greeting chosen by hour of day, showing and hiding the soft
 * keyboard, dp-to-pixel conversion, adding clickable or coloured spans to text, and toggling the
 * action bar's home/up button. Each method works on its own; the only thing they have in common is
 * that they need a Context or a view.
 */
package com.valdenix.hcesdk.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.caltania.projectPCL.R;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import java.util.Calendar;

public abstract class ViewUtilsKt {

    /**
     * The night label is the default. Hours 6–11 use the morning label and 12–17 the afternoon
     * label, so at 17:59 the hour is 17 and the afternoon label is used. Hours 18–23 and 0–5 keep
     * the night label.
     */
    public static String getGreeting(Context context) {
        String strGreeting = context.getString(R.string.login_nightLabel);
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);

        if (timeOfDay >= 6 && timeOfDay <= 11) {
            strGreeting = context.getString(R.string.login_morningLabel);
        } else if (timeOfDay >= 12 && timeOfDay <= 17) {
            strGreeting = context.getString(R.string.login_afternoonLabel);
        }
        return strGreeting;
    }

    /**
     * The window token is taken from the view, so the view must be attached to a window for the
     * keyboard to close.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is requested first because the soft keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The cast truncates the result: 10.5 dp at density 2.75 is 28.875, which becomes 28.
        return (int) (dp * displayMetrics.density);
    }

    public static void setSpanAtText(SpannableString spannableString, String targetString, ClickableSpan clickableSpan) {
        try {
            String textString = spannableString.toString();
            // If the target is missing, indexOf returns -1 and setSpan throws. The exception is
            // swallowed, so no span is added. Only the first occurrence of the target is linked.
            int start = textString.indexOf(targetString);
            spannableString.setSpan(clickableSpan, start, start + targetString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
    }

    /**
     * The caller supplies the start position. A range outside the text throws inside setSpan, and
     * that exception is swallowed.
     */
    public static void setSpanAtIndex(SpannableString spannableString, String targetString, int start, ClickableSpan clickableSpan) {
        try {
            spannableString.setSpan(clickableSpan, start, start + targetString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
    }

    /**
     * The end position is exclusive, and the span is added with flag 0. The builder returned holds
     * only this text.
     */
    public static SpannableStringBuilder buildColoredText(Context context, String text, int start, int end, int colorResId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)), start, end, 0);
        builder.append(spannable);
        return builder;
    }

    /**
     * When the activity has no support action bar, nothing changes.
     */
    public static void setDialogButtonsEnabled(AppCompatActivity activity, boolean enabled) {
        ActionBar host = activity.getSupportActionBar();
        if (host != null) {
            host.setDisplayHomeAsUpEnabled(enabled);
            host.setHomeButtonEnabled(enabled);
        }
    }
}
