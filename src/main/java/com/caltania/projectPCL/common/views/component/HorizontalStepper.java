/*
 * Shows a step number from the stepperStep attribute between two icons. The top icon is hidden on
 * the first step and the bottom icon on the last, as given by stepperTotalSteps. Both attributes
 * are read once in the constructor, which then inflates and sets up the layout once.
 */
package com.caltania.projectPCL.common.views.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;

public class HorizontalStepper extends ConstraintLayout {
    private int step = 1;
    private TextView stepLabel;
    private int totalSteps = 4;
    private ImageView topIcon, bottomIcon;

    public HorizontalStepper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.HorizontalStepper, 0, 0);
        try {
            this.step = obtainStyledAttributes.getInt(R.styleable.HorizontalStepper_stepperStep, 1);
            this.totalSteps = obtainStyledAttributes.getInt(R.styleable.HorizontalStepper_stepperTotalSteps, 4);
        } catch (Exception e) {
            this.step = 1;
            this.totalSteps = 1;
        } finally {
            obtainStyledAttributes.recycle();
        }
        setupViews();
    }

    protected void setupViews() {
        // Inflating with this as root attaches the layout's views to this stepper, so the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.layout_horizontal_stepper, this);
        topIcon = findViewById(R.id.iv_horizontal_stepper_top);
        bottomIcon = findViewById(R.id.iv_horizontal_stepper_bottom);
        stepLabel = findViewById(R.id.tv_horizontal_stepper);
        stepLabel.setText(String.valueOf(this.step));
        // For example, step 2 of 4 shows both icons, step 1 hides the top one and step 4 hides the
        // bottom one.
        if (this.step == 1) {
            topIcon.setVisibility(View.INVISIBLE);
        } else {
            topIcon.setVisibility(View.VISIBLE);
        }
        if (this.step == this.totalSteps) {
            bottomIcon.setVisibility(View.INVISIBLE);
        } else {
            bottomIcon.setVisibility(View.VISIBLE);
        }
    }
}
