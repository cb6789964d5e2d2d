/*
 * Holds one color resource id as a compile-time int constant.
 */
package app.resource.ids;

public final class ColorRes {

   public static final int colorRes = 2131100311;     //0x7f060297
}
