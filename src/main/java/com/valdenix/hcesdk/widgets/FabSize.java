/*
 * Maps each FAB size choice to an int: MINI, NORMAL and AUTO carry the matching
 * FloatingActionButton size constants, while CUSTOM carries -1234.
 */
package com.valdenix.hcesdk.widgets;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public enum FabSize {
    /**
     * Mini size.
     */
    MINI(FloatingActionButton.SIZE_MINI),

    /**
     * Normal size.
     */
    NORMAL(FloatingActionButton.SIZE_NORMAL),

    AUTO(FloatingActionButton.SIZE_AUTO),

    CUSTOM(-1234);

    private final int value;

    FabSize(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
