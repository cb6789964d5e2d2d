/*
 * Returns true only for exactly Y; a null flag throws.
 */
package app.util;

public class FlagUtils {
    public static boolean isYes(String flag) {
        if (flag.equals("Y")) {
            return true;
        } else {
            return false;
        }
    }
}
