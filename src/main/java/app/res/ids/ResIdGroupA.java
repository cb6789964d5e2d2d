/*
 * Holds two resource ID constants, assigned once in a static initializer.
 */
package app.res.ids;

public final class ResIdGroupA {
    public final static int primaryResId;
    public final static int secondaryResId;

    static {
        primaryResId = 0x7f0500d4;
        secondaryResId = 0x7f05027d;
    }
}
