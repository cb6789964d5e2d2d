/*
 * Byte offsets of the ISO 7816-4 command APDU header fields (CLA, INS, P1, P2, Lc, then command
 * data from offset 5) and two-byte status words for building responses.
 */
package com.valdenix.hcesdk.util2;

public abstract class ApduConstants {
    public static final int CDATA_OFFSET = 5;
    public static final int CLA_OFFSET = 0;
    public static final int INS_OFFSET = 1;
    public static final int LC_OFFSET = 4;
    public static final int P1_OFFSET = 2;
    public static final int P2_OFFSET = 3;
    /**
     * Each array is the status word named by its hex suffix, written as signed decimal bytes: 0x62
     * is 98 and 0x83 is 131 - 256 = -125.
     */
    public static final byte[] SW1SW2_6283 = new byte[]{(byte)98, (byte)-125};
    public static final byte[] SW1SW2_6300 = new byte[]{(byte)99, (byte)0};
    public static final byte[] SW1SW2_6700 = new byte[]{(byte)103, (byte)0};
    public static final byte[] SW1SW2_6984 = new byte[]{(byte)105, (byte)-124};
    public static final byte[] SW1SW2_6985 = new byte[]{(byte)105, (byte)-123};
    public static final byte[] SW1SW2_6986 = new byte[]{(byte)105, (byte)-122};
    public static final byte[] SW1SW2_6A81 = new byte[]{(byte)106, (byte)-127};
    public static final byte[] SW1SW2_6A82 = new byte[]{(byte)106, (byte)-126};
    public static final byte[] SW1SW2_6A83 = new byte[]{(byte)106, (byte)-125};
    public static final byte[] SW1SW2_6A86 = new byte[]{(byte)106, (byte)-122};
    public static final byte[] SW1SW2_6A88 = new byte[]{(byte)106, (byte)-120};
    public static final byte[] SW1SW2_6D00 = new byte[]{(byte)109, (byte)0};
}
