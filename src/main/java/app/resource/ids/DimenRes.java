/*
 * Holds two dimension resource ids as compile-time int constants.
 */
package app.resource.ids;

public final class DimenRes {

   public static final int dimenOne = 0x7f0701ba;

   public static final int dimenTwo = 0x7f0701bb;
}
