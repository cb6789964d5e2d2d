/*
 * Resolves the theme's colorAccent attribute, following references, and returns its data; when the
 * theme lacks the attribute, it falls back to the color at ColorRes.defaultColor.
 */
package com.valdenix.hcesdk.widgets;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThemeUtils {
    public static final int getAccentColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(android.R.attr.colorAccent, typedValue, true) ? typedValue.data : ContextCompat.getColor(context, ColorRes.defaultColor);
    }
}
