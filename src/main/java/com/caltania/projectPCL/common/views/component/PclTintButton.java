/*
 * Button whose background is tinted with the primary colour list on creation; setTint swaps the
 * tint later.
 */
package com.caltania.projectPCL.common.views.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.caltania.projectPCL.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

public class PclTintButton extends AppCompatButton {
    private ColorStateList tint;
    public PclTintButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTint();
    }
    private void initTint() {
        tint = AppCompatResources.getColorStateList(getContext(),
                R.color.colorPrimary);
        applyTint();
    }

    public void applyTint() {
        setTint(tint);
    }

    public void setTint(ColorStateList newTint) {
        // Wrapping and then mutating gives this button its own copy of the drawable state, so
        // tinting it does not recolour other views that share the same background.
        Drawable _d = DrawableCompat.wrap(getBackground()).mutate();
        DrawableCompat.setTintList(_d, newTint);
        setBackground(_d);
    }

}
