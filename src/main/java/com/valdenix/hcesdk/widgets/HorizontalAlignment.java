/*
 * Pairs each horizontal side with a Gravity value that also centers vertically; getValue returns
 * it for use as a view's gravity.
 */
package com.valdenix.hcesdk.widgets;

import android.view.Gravity;

public enum HorizontalAlignment {
    /**
     * Align left/start.
     */
    LEFT(Gravity.START | Gravity.CENTER_VERTICAL),

    /**
     * Align right/end.
     */
    RIGHT(Gravity.END | Gravity.CENTER_VERTICAL);

    private final int value;

    HorizontalAlignment(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
