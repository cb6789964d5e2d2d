/*
 * Pairs an array of two attribute identifiers with constants naming each entry's position, so
 * callers can read entries by index.
 */
package com.valdenix.hcesdk.resourceids;

public abstract class StyleableIds {
    // Indices into attrIds
    public static final int attrIndexFirst = 0;
    public static final int attrIndexSecond = 1;
    public static final int[] attrIds =
            new int[] {
                    2130903898,
                    2130904229
            };
}
