/*
 * Holds a fixed array of two attribute resource IDs and two mode flag constants.
 */
package app.res.ids;

public final class ResAttrGroup {
    public final static int[] attrsSet;
    public final static int modeFirst = 0x1;
    public final static int modeNone = 0x0;

    static {
        attrsSet = new int[] {0x7f030350, 0x7f0304a2};
    }

}
