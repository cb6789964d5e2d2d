/*
 * Returns a static counter that starts at 1; this class never changes it.
 */
package com.valdenix.hcesdk.ids;

public abstract class IdGenerator {

    private static int counter = 1;

    public static int getCurrentId() {
        return counter;
    }
}
