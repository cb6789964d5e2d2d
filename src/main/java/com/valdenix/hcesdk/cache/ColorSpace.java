/*
 * Two colour space choices, sRGB and Display P3, without behaviour.
 */
package com.valdenix.hcesdk.cache;

public enum ColorSpace {
    SRGB,

    DISPLAY_P3;


}
