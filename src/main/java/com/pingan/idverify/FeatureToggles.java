/*
 * Holds one compile-time boolean constant, fixed at true.
 */
package com.pingan.idverify;

public final class FeatureToggles {
    public static final boolean enabled = true;
}
