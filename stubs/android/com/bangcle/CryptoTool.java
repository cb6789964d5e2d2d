// Stand-in for com.bangcle.CryptoTool (Bangcle white-box crypto library, not available from any
// registry): the DES / 3DES calls and the device fingerprint the HCE code asks for, done with
// javax.crypto. Only the members the app calls.
package com.bangcle;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoTool {
    private CryptoTool() {
    }

    /** Single DES; ECB when iv is null, else CBC. Returns null on failure. */
    public static byte[] desEncryptByteArr(byte[] data, String key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, "DES", keyBytes(key, 8), data, iv);
    }

    /** Triple DES (two- or three-key); ECB when iv is null, else CBC. Returns null on failure. */
    public static byte[] tdesEncryptByteArr(byte[] data, String key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, "DESede", keyBytes(key, 24), data, iv);
    }

    public static byte[] tdesDecryptByteArr(byte[] data, String key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, "DESede", keyBytes(key, 24), data, iv);
    }

    /** Device fingerprint string sent to the wallet server ("FP"). */
    public static String getFpInfo() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
    }

    /** A hex key (16/32/48 digits) is decoded, any other string taken as its bytes; a two-key 3DES key becomes K1K2K1. */
    private static byte[] keyBytes(String key, int size) {
        if (key == null) {
            return null;
        }
        byte[] raw;
        if (key.matches("([0-9A-Fa-f]{16}){1,3}")) {
            raw = new byte[key.length() / 2];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = (byte) Integer.parseInt(key.substring(2 * i, 2 * i + 2), 16);
            }
        } else {
            raw = key.getBytes(StandardCharsets.ISO_8859_1);
        }
        if (size == 24 && raw.length == 16) {
            byte[] k = Arrays.copyOf(raw, 24);
            System.arraycopy(raw, 0, k, 16, 8);
            return k;
        }
        return Arrays.copyOf(raw, size);
    }

    private static byte[] run(int mode, String algorithm, byte[] key, byte[] data, byte[] iv) {
        if (key == null || data == null) {
            return null;
        }
        try {
            // EMV blocks are whole 8-byte blocks; anything else is zero-padded.
            byte[] input = data.length % 8 == 0 ? data : Arrays.copyOf(data, (data.length / 8 + 1) * 8);
            Cipher cipher = Cipher.getInstance(algorithm + (iv == null ? "/ECB/NoPadding" : "/CBC/NoPadding"));
            SecretKeySpec spec = new SecretKeySpec(key, algorithm);
            if (iv == null) {
                cipher.init(mode, spec);
            } else {
                cipher.init(mode, spec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(input);
        } catch (Exception e) {
            return null;
        }
    }
}
