/*
 * Abstract holder of four int constants named as drawable resource ids; it has no other members.
 */
package com.valdenix.hcesdk.resid;

public abstract class DrawableResIds {

    public static final int firstId = 2131623937;

    public static final int secondId = 2131623938;

    public static final int thirdId = 2131623939;

    public static final int fourthId = 2131623940;
}
