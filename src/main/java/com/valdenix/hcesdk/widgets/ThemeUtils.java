package com.valdenix.hcesdk.widgets;

import android.content.Context;
import android.util.TypedValue;

import com.valdenix.hcesdk.content.ColorUtils;
import com.valdenix.hcesdk.internal.NullChecks;

public abstract class ThemeUtils {
    public static final int getAccentColor(Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        TypedValue typedValue = new TypedValue();
        // resolveAttribute with resolveRefs=true follows references; a theme without colorAccent
        // falls back to ColorRes.defaultColor.
        return context.getTheme().resolveAttribute(android.R.attr.colorAccent, typedValue, true) ? typedValue.data : ColorUtils.getColor(context, ColorRes.defaultColor);
    }
}
