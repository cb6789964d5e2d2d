/*
 * Holds a single int resource id, exposed as the margin constant.
 */
package com.valdenix.hcesdk.widgets;

public abstract class MarginRes {

    public static final int margin = 2131165597;
}
