/*
 * A text view that takes its line height from its text appearance style, but only while the
 * theme's textAppearanceLineHeightEnabled attribute resolves true, which is the default when the
 * attribute is absent. During construction, applyStyleFromAttrs first checks whether the view's
 * own attributes already set a line height, and stops if they do. Otherwise it finds the
 * android:textAppearance resource and copies that style's line height. setTextAppearance repeats
 * only the second step for the newly applied style. Both paths read through readFirstAttrValue,
 * which tries android:lineHeight before the library's own lineHeight attribute.
 */
package com.valdenix.hcesdk.textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        // Uses textViewStyle as the default style attribute, so theme-wide text view styling still
        // reaches this view when it is inflated from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyle) {
        // Passes the overlay-wrapped context to super, so the style lookups made through
        // getContext() afterwards resolve against the themed context.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyle, 0), attrs, defStyle);
        applyStyleFromAttrs(attrs, defStyle, 0);
    }

    @Override
    public void setTextAppearance(Context ctx, int styleResId) {
        super.setTextAppearance(ctx, styleResId);
        // A style applied at runtime only overrides the line height when the theme switch allows
        // it; otherwise the current line height is kept.
        if (isThemeEnabled(ctx)) {
            applyLineHeight(ctx.getTheme(), styleResId);
        }
    }

    private void applyStyleFromAttrs(AttributeSet attrs, int defStyle, int defStyleRes) {
        Context ctx = getContext();
        if (!isThemeEnabled(ctx)) {
            return;
        }
        Resources.Theme theme = ctx.getTheme();
        // A line height set on the view itself wins over the one from its text appearance
        if (hasLineHeightAttr(ctx, theme, attrs, defStyle, defStyleRes)) {
            return;
        }
        int styleResId = resolveStyleResourceId(theme, attrs, defStyle, defStyleRes);
        // -1 is the fallback from resolveStyleResourceId when no textAppearance is set, in which
        // case there is no style to read.
        if (styleResId != -1) {
            applyLineHeight(theme, styleResId);
        }
    }

    private static boolean isThemeEnabled(Context ctx) {
        return MaterialAttributes.resolveBoolean(ctx, R.attr.textAppearanceLineHeightEnabled, true);
    }

    private static boolean hasLineHeightAttr(Context ctx, Resources.Theme theme, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray textAppearance = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyle, defStyleRes);
        int lineHeight = readFirstAttrValue(ctx, textAppearance, R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight);
        // The TypedArray is recycled before returning because its value has already been copied
        // into lineHeight.
        textAppearance.recycle();
        return lineHeight != -1;
    }

    // Returns the first non-negative value among the given attribute indices, or -1
    private static int readFirstAttrValue(Context ctx, TypedArray array, int... attrs) {
        int value = -1;
        // Stops at the first index that yields a non-negative size. For example, a missing
        // android:lineHeight gives -1, so the loop goes on to read the library lineHeight index.
        for (int i = 0; i < attrs.length && value < 0; i++) {
            value = MaterialResources.getDimensionPixelSize(ctx, array, attrs[i], -1);
        }
        return value;
    }

    private static int resolveStyleResourceId(Resources.Theme theme, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray empty = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyle, defStyleRes);
        int styleResId = empty.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        empty.recycle();
        return styleResId;
    }

    private void applyLineHeight(Resources.Theme theme, int styleResId) {
        TypedArray textAppearance = theme.obtainStyledAttributes(styleResId, R.styleable.MaterialTextAppearance);
        int lineHeight = readFirstAttrValue(getContext(), textAppearance, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
        textAppearance.recycle();
        // A negative result means neither attribute is present in the style, so the line height is
        // left unchanged.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }
}
