package com.valdenix.hcesdk.widgets;

/**
 * Color resource ids.
 */
public abstract class ColorRes {

    /** Fallback color when the theme has no accent color. */
    public static final int defaultColor = 2131034202;

    /**
     * These are literal ids, not R references, so they do not follow resource renames.
     */
    public static final int lightColor = 2131034315;

    public static final int mediumColor = 2131034316;

    public static final int darkColor = 2131034317;

}
