package com.valdenix.hcesdk.widgets;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class BaseFloatingActionButton extends FloatingActionButton {
    /**
     * Hands a null context and null attribute set to FloatingActionButton.
     */
    protected BaseFloatingActionButton() {
        super(null, null);
    }
}
