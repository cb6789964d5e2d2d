package com.valdenix.hcesdk.widgets;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout {
    /**
     * Hands the subclass's context to the FrameLayout constructor.
     */
    protected BaseFrameLayout(Context context) {
        super(context);
    }
}
