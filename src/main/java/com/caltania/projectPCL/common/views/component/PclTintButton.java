package com.caltania.projectPCL.common.views.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.f;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.graphics.DrawableTintHelper;
import com.valdenix.hcesdk.res.ColorStateListHelper;

/**
 * Button whose background is tinted with colorPrimary at construction.
 */
public class PclTintButton extends f {
    private ColorStateList tint;
    public PclTintButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTint();
    }
    private void initTint() {
        tint = ColorStateListHelper.getColorStateList(getContext(),
                R.color.colorPrimary);
        applyTint();
    }

    public void applyTint() {
        setTint(tint);
    }

    public void setTint(ColorStateList newTint) {
        // mutate() keeps this tint from spreading to other views that share the same background
        // drawable state.
        Drawable _d = DrawableTintHelper.wrap(getBackground()).mutate();
        DrawableTintHelper.setTintList(_d, newTint);
        setBackground(_d);
    }

}
