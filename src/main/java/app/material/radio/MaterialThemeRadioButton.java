/*
 * Radio button whose button tint comes either from an explicit buttonTint attribute or from colors
 * derived from the theme. The constructor wraps the context with the widget theme, reads the
 * styled attributes once and stores the useMaterialThemeColors flag. The derived tint is applied
 * on attach only when no tint is set by then. It is built lazily and cached, so later toggles
 * reuse it.
 */
package app.material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import res.AttrRes;
import res.StyleRes;
import res.StyleableRes;

import color.ThemeColors;
import resources.ColorStateListLoader;
import theme.ThemeWrapper;

/**
 * A radio button that can be set to use the color from the material theme.
 */
public class MaterialThemeRadioButton extends AppCompatRadioButton
{
    private static final int defStyleRes = StyleRes.radioButtonWidget;
    /**
     * Rows pair one-to-one with indices 0 to 3 of the colors array built in
     * getMaterialThemeColorsTintList, and a negated attribute means that state must be absent.
     */
    private static final int[][] checkedStates = {
            // Enabled/checked state combinations, in the order of the tint colors.
            { android.R.attr.state_enabled, android.R.attr.state_checked },
            { android.R.attr.state_enabled, -android.R.attr.state_checked },
            { -android.R.attr.state_enabled, android.R.attr.state_checked },
            { -android.R.attr.state_enabled, -android.R.attr.state_checked } };
    private boolean useMaterialThemeColors;

    /**
     * Filled by getMaterialThemeColorsTintList and never cleared, so theme colors are resolved
     * once per view.
     */
    private ColorStateList tintList;

    public MaterialThemeRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.radioButtonStyle);
    }

    public MaterialThemeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(ThemeWrapper.wrap(context, attrs, defStyleAttr,
                defStyleRes), attrs, defStyleAttr);
        // Re-read so the attributes below are resolved against the wrapped themed context, not the
        // one passed in.
        context = getContext();
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs,
                StyleableRes.radioButton, defStyleAttr, defStyleRes);


        // Only an explicit tint is applied here; without it the tint stays null, which
        // onAttachedToWindow takes as the cue to apply theme colors.
        if (a.hasValue(StyleableRes.radioButton_buttonTint))
            CompoundButtonCompat.setButtonTintList(this,
                    ColorStateListLoader.load(context, a, StyleableRes.radioButton_buttonTint));

        useMaterialThemeColors = a.getBoolean(StyleableRes.radioButton_useMaterialThemeColors, false);
        a.recycle();

    }

    /**
     * Every entry passes colorControlHighlight as the first argument of ThemeColors.layer, with
     * factor 1 for enabled-checked, 0.54 for enabled-unchecked and 0.38 for both disabled states.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            // Checked color
            int materialColorAccent = ThemeColors
                    .getColor(this, AttrRes.colorAccent);
            // Unchecked color
            int materialColorControlNormal = ThemeColors
                    .getColor(this, AttrRes.colorControlNormal);
            // Base color the others are layered over
            int materialColorControlHighlight = ThemeColors
                    .getColor(this, AttrRes.colorControlHighlight);
            final int[] colors = new int[checkedStates.length];

            // Enabled and checked uses the full checked color; all other states use the
            // unchecked color with reduced alpha.
            colors[0] = ThemeColors.layer(
                    materialColorControlHighlight, materialColorAccent, 1);
            colors[1] = ThemeColors.layer(
                    materialColorControlHighlight, materialColorControlNormal, 0.54f);
            colors[2] = ThemeColors.layer(
                    materialColorControlHighlight, materialColorControlNormal, 0.38f);
            colors[3] = ThemeColors.layer(
                    materialColorControlHighlight, materialColorControlNormal, 0.38f);

            tintList = new ColorStateList(checkedStates, colors);
        }
        return tintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Deferred to attach so that any tint set after construction still wins over theme colors.
        if (useMaterialThemeColors) {
            // Only apply the theme colors when no button tint has been set
            if (CompoundButtonCompat.getButtonTintList(this) == null)
                setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false clears the tint entirely, even one from the buttonTint attribute, while true
     * overwrites any existing tint with the cached theme tint.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        if (useMaterialThemeColors)
            CompoundButtonCompat
                    .setButtonTintList(this, getMaterialThemeColorsTintList());
        else
            CompoundButtonCompat
                    .setButtonTintList(this, null);
    }

}
