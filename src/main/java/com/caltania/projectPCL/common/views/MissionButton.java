package com.caltania.projectPCL.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;

import kotlin.text.StringsKt;

/**
 * Composite view inflated from layout_mission_button. Its title, icon and title size come from
 * styled XML attributes.
 */
public final class MissionButton extends ConstraintLayout {
    public MissionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private final void init(AttributeSet attributeSet) {
        View.inflate(getContext(), R.layout.layout_mission_button, this);
        ((LinearLayout) findViewById(R.id.ll_bg)).setOnClickListener(view -> onLayoutClick(this, view));
        TextView itemTitleText = (TextView) findViewById(R.id.tv_title);
        ImageView iconView = (ImageView) findViewById(R.id.iv_icon);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.MissionButton);
        try {
            // A null title, or one for which StringsKt.isBlank returns true, hides the text view.
            String string = obtainStyledAttributes.getString(R.styleable.MissionButton_missionButtonTitle);
            if (string == null || StringsKt.isBlank(string)) {
                itemTitleText.setVisibility(View.GONE);
            } else {
                itemTitleText.setText(string);
            }
            // A value of 0 leaves the layout's own icon.
            int resourceId = obtainStyledAttributes.getResourceId(R.styleable.MissionButton_missionButtonIcon, 0);
            if (resourceId != 0) {
                iconView.setImageResource(resourceId);
            }
            // The title size is read in pixels and applied with unit COMPLEX_UNIT_PX, so it is not
            // scaled again. A value of 0 keeps the layout's size.
            int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.MissionButton_missionButtonTitleSize, 0);
            if (dimensionPixelOffset != 0) {
                itemTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelOffset);
            }
        } finally {
            // The TypedArray is recycled in finally so it is released even if a setter throws.
            obtainStyledAttributes.recycle();
        }
    }

    private static final void onLayoutClick(MissionButton missionButton, View view) {
        // Clicks on the background are consumed without further action
    }

    public final void setMissionButtonListener(MissionButtonListener listener) {
        // The listener is not used
    }

    /**
     * Listener of the mission button; the button does not call it.
     */
    public interface MissionButtonListener {
    }
}
