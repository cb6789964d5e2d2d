package com.caltania.projectPCL.hce;

/**
 * Byte array formatting for APDU logs.
 */
public final class BytesUtils {
    private BytesUtils() {
    }

    /**
     * Upper-case hex without separators, e.g. {0x90, 0x00} gives "9000".
     */
    public static String bytesToStringNoSpace(byte[] bytes) {
        return OmcApduService.encodeHexString(bytes, true);
    }
}
