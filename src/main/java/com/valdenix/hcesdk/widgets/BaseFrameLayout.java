package com.valdenix.hcesdk.widgets;

import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout {
    /**
     * Hands a null context to the FrameLayout constructor.
     */
    protected BaseFrameLayout() {
        super(null);
    }
}
