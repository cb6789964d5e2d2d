/*
 * Exposes two integer resource identifiers as compile-time constants.
 */
package com.valdenix.hcesdk.resourceids;

public abstract class StringIds {
    public static final int dialogTitleRes = 2131034326;
    public static final int dialogMessageRes = 2131034743;
}
