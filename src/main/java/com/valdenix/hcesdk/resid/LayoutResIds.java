/*
 * Abstract holder of three int constants named as layout resource ids.
 */
package com.valdenix.hcesdk.resid;

public abstract class LayoutResIds {

    public static final int firstId = 2131427369;

    public static final int secondId = 2131427456;

    public static final int thirdId = 2131427773;
}
