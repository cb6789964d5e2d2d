package com.valdenix.hcesdk.widgets;

/**
 * Plain enum with no gravity value, unlike the other position enums.
 */
public enum Orientation {
    /**
     * Portrait orientation (vertical).
     */
    PORTRAIT,
    /**
     * Landscape orientation.
     */
    LANDSCAPE
}
