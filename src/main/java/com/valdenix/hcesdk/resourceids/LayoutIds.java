/*
 * Exposes one integer resource identifier as a compile-time constant.
 */
package com.valdenix.hcesdk.resourceids;

public abstract class LayoutIds {
    public static final int layoutRes = 2131427358;
}
