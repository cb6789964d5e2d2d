package hceutil;

import com.valdenix.hcesdk.exception.ApduProcessingException;
import com.valdenix.hcesdk.util2.HexUtil;

/**
 * Byte helpers of the APDU dispatcher.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] fromHex(String hex) {
        return HexUtil.hexToBytes(hex);
    }

    /** Whether a[aOffset..aOffset+length) equals b[bOffset..bOffset+length); false when either is too short. */
    public static boolean regionMatches(byte[] a, int aOffset, byte[] b, int bOffset, int length) {
        if (a == null || b == null || aOffset < 0 || bOffset < 0
                || a.length < aOffset + length || b.length < bOffset + length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (a[aOffset + i] != b[bOffset + i]) {
                return false;
            }
        }
        return true;
    }

    /** A command APDU has at least its four header bytes (CLA INS P1 P2). */
    public static void requireValid(byte[] command) throws ApduProcessingException {
        if (command == null || command.length < 4) {
            throw new ApduProcessingException();
        }
    }
}
