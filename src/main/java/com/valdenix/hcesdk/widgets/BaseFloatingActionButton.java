package com.valdenix.hcesdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class BaseFloatingActionButton extends FloatingActionButton {
    /**
     * Hands the subclass's context and attribute set to FloatingActionButton.
     */
    protected BaseFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
