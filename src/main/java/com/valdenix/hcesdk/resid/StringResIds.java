/*
 * Abstract holder of three int constants named as string resource ids.
 */
package com.valdenix.hcesdk.resid;

public abstract class StringResIds {

    public static final int firstId = 2131034207;

    public static final int secondId = 2131034220;

    public static final int thirdId = 2131034223;
}
