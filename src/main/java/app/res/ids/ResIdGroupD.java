/*
 * Holds one resource ID constant, assigned in a static initializer.
 */
package app.res.ids;

public final class ResIdGroupD {
    public final static int tertiaryResId;

    static {
        tertiaryResId = 0x7f0b001d;
    }
}
