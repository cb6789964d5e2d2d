/*
 * Static helpers that convert between hex strings and byte arrays, compare byte ranges and test
 * single bits; Tlv uses the hex conversions to build tag ids and to parse multi-byte lengths.
 */
package com.valdenix.hcesdk.util2;

import java.util.Locale;

public abstract class HexUtil {
    /**
     * Compares first[0..count) with second[offset..offset+count); first is always read from index
     * 0, a count of 0 returns true, and indexes past either array's end throw.
     */
    public static boolean regionMatches(byte[] first, byte[] second, int offset, int count) {
        for(int index = 0; index < count; ++index) {
            if(first[index] != second[offset + index]) {
                return false;
            }
        }

        return true;
    }

    public static byte[] hexToBytes(String hex) {
        // Odd-length input is left-padded with one zero, so "ABC" becomes "0ABC" and yields {0x0A,
        // 0xBC}.
        if(hex.length() % 2 > 0) {
            hex = "0".concat(hex);
        }

        byte[] result = new byte[hex.length() / 2];

        for(int index = 0; index < result.length; ++index) {
            int start = index * 2;
            // Each pair parses to 0..255 and byteValue wraps values above 127, e.g. "FF" gives 255
            // and then byte -1; characters that are not hex throw NumberFormatException.
            int value = Integer.parseInt(hex.substring(start, start + 2), 16);
            if(value < 0) {
                value *= -1;
            }

            result[index] = Integer.valueOf(value).byteValue();
        }

        return result;
    }

    public static String byteToHex(byte value) {
        int unsigned = value;
        StringBuffer buffer = new StringBuffer(2);
        // Negative bytes get 256 added to reach 0..255, e.g. -1 becomes 255 and "FF"; values below
        // 16 get a leading zero, so the result is always two uppercase characters.
        if(value < 0) {
            unsigned = value + 256;
        }

        String hex = Integer.toHexString(unsigned);
        if(unsigned < 16) {
            buffer.append("0");
        }

        buffer.append(hex);
        return buffer.toString().toUpperCase(Locale.US);
    }

    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two uppercase hex characters in order; an empty array gives "", and 32
        // is only the buffer's starting capacity.
        StringBuffer buffer = new StringBuffer(32);

        for(int index = 0; index < bytes.length; ++index) {
            int unsigned = bytes[index];
            if(unsigned < 0) {
                unsigned += 256;
            }

            String hex = Integer.toHexString(unsigned);
            if(unsigned < 16) {
                buffer.append("0");
            }

            buffer.append(hex);
        }

        return buffer.toString().toUpperCase(Locale.US);
    }

    /** Tests bit {@code bit} (1 = least significant, 8 = most significant) of {@code value}. */
    public static boolean isBitSet(byte value, int bit) {
        // Bit numbers outside 1..8 return false instead of throwing.
        if(bit >= 1 && bit <= 8) {
            byte[] masks = new byte[]{(byte)1, (byte)2, (byte)4, (byte)8, (byte)16, (byte)32, (byte)64, (byte)-128};
            return (value & masks[bit - 1]) != 0;
        } else {
            return false;
        }
    }
}
