/*
 * Small Android view helpers. They attach click and color spans to text, pick a greeting by time
 * of day, show or hide the soft keyboard, convert dp to pixels and toggle the action bar's home
 * and up indicators. The methods keep no state and do not depend on each other; each works only on
 * the context, view or text it is given.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.caltania.projectPCL.R;

import java.util.Calendar;

public class ViewUtils {

    /** Same as setClickSpan (the name some screens call). */
    public static void addClickableSpan(SpannableString ss, String spanText, ClickableSpan onClick) {
        setClickSpan(ss, spanText, onClick);
    }

    public static void setClickSpan(SpannableString ss, String spanText, ClickableSpan onClick) {
        try {
            // When spanText is absent, indexOf returns -1, setSpan then throws an index error, and
            // the catch leaves ss unchanged. Only the first occurrence is linked.
            int index = ss.toString().indexOf(spanText);
            ss.setSpan(onClick, index, index + spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception ignored) {
        }
    }

    public static void setClickSpanAt(SpannableString ss, String spanText, int startAt, ClickableSpan onClick) {
        try {
            // The caller picks the offset, which allows a later occurrence to be linked. An
            // out-of-range position is ignored without any error.
            ss.setSpan(onClick, startAt, startAt + spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception ignored) {
        }
    }

    public static String getGreeting(Context context) {
        String greeting;
        Calendar mCalendar = Calendar.getInstance();
        int timeOfDay = mCalendar.get(Calendar.HOUR_OF_DAY);

        // Hours follow the device's default time zone: 6 to 11 gives morning and 12 to 17 gives
        // afternoon, so 17:59 is still afternoon. 18 to 23 and 0 to 5 fall through to night.
        if (timeOfDay >= 6 && timeOfDay <= 11) {
            greeting = context.getString(R.string.login_morningLabel);

        } else if (timeOfDay >= 12 && timeOfDay <= 17) {
            greeting = context.getString(R.string.login_afternoonLabel);

        } else {
            // default to night time
            greeting = context.getString(R.string.login_nightLabel);
        }

        return greeting;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static SpannableStringBuilder coloredText(Context context, String text, int start, int end, int color) {
        SpannableStringBuilder ssbMessage = new SpannableStringBuilder();
        SpannableString ssColoredText = new SpannableString(text);
        // color is a color resource id resolved through the context, and start and end are
        // character positions in text.
        ssColoredText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, 0);
        ssbMessage.append(ssColoredText);
        return ssbMessage;
    }

    public static int dpToPx(Context context, float dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates instead of rounding: 10 dp at density 2.625 is 26.25, which gives 26
        // px.
        int pixels = (int) (dps * scale);
        return pixels;
    }

    public static void setActionBarVisible(AppCompatActivity activity, boolean visible) {
        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {
            // Only the home and up indicators change; the action bar itself stays on screen.
            actionBar.setDisplayHomeAsUpEnabled(visible);
            actionBar.setDisplayShowHomeEnabled(visible);
        }
    }

    public static void showKeyboard(Context context, View view) {
        // The view takes focus first, because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

}
