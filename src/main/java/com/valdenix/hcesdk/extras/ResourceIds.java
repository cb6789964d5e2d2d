/*
 * Holds a single int constant, set once in the static initializer.
 */
package com.valdenix.hcesdk.extras;

public abstract class ResourceIds {
    public static final int RESOURCE_ID;

    static {
        RESOURCE_ID = 2131233035;
    }
}
