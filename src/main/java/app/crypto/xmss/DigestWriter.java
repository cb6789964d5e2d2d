/*
 * Feeds byte arrays and big-endian integers into a Bouncy Castle digest. writeShort sends two
 * bytes, high byte first, and writeInt sends four, so 0x01020304 goes in as 01 02 03 04.
 */
package app.crypto.xmss;

import org.bouncycastle.crypto.Digest;

class DigestWriter {
    static void updateDigest(byte[] buf, Digest dgst) {
        dgst.update(buf, 0, buf.length);
    }

    static void writeShort(short v, Digest target) {
        target.update((byte)(v >>> 8));
        target.update((byte)v);
    }

    static void writeInt(int value, Digest target) {
        target.update((byte)(value >>> 24));
        target.update((byte)(value >>> 16));
        target.update((byte)(value >>> 8));
        target.update((byte)value);
    }
}
