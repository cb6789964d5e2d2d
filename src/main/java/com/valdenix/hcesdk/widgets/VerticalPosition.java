/*
 * Names two vertical positions, each holding a Gravity value that joins top or bottom with center.
 */
package com.valdenix.hcesdk.widgets;

import android.view.Gravity;

public enum VerticalPosition {
    ABOVE(Gravity.TOP | Gravity.CENTER),
    BELOW(Gravity.BOTTOM | Gravity.CENTER);

    private final int value;

    VerticalPosition(int value) {
        this.value = value;
    }
}
