/*
 * Holds one DESede SecretKey built from raw bytes, together with the time it was created.
 * KeyManager creates these objects, fills them through setKey and stores them in KeyCache under
 * names.
 */
package com.valdenix.hcesdk.keycache;

import com.valdenix.hcesdk.util2.HexUtil;
import com.valdenix.hcesdk.util2.LogUtil;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class CachedKey {
    public String keyName;
    public SecretKey secretKey;
    /**
     * Set when the object is constructed, in milliseconds since the epoch, so it records when the
     * holder was made, not when setKey ran.
     */
    public final long createdAt = System.currentTimeMillis();

    /**
     * Accepts 16 or 24 bytes; DESedeKeySpec reads the first 24 and throws when fewer are given, so
     * an 8-byte array fails. Any failure, including a null array reaching the length check, is
     * logged and leaves secretKey as it was, which is null on a fresh object.
     */
    public final void setKey(byte[] keyBytes) {
        if (keyBytes == null) {
            LogUtil.error("com.valdenix.hcesdk.c.d", "null key in set3DESSecretKey");
        }
        HexUtil.bytesToHex(keyBytes);
        try {
            SecretKeyFactory keyFactory2 = SecretKeyFactory.getInstance("DESede");
            DESedeKeySpec desSpec;
            if (keyBytes.length == 16) {
                // Two-key 3DES: the first 8 bytes are repeated as the third key
                byte[] newKey = new byte[24];
                System.arraycopy(keyBytes, 0, newKey, 0, keyBytes.length);
                System.arraycopy(keyBytes, 0, newKey, 16, 8);
                desSpec = new DESedeKeySpec(newKey);
            } else {
                desSpec = new DESedeKeySpec(keyBytes);
            }
            // secretKey is assigned before the cipher steps below, so a failure in them still
            // leaves the key set.
            SecretKey aesKey = keyFactory2.generateSecret(desSpec);
            this.secretKey = aesKey;
            Cipher cipher2 = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher2.init(1, aesKey);
            byte[] x = new byte[8];
            byte[] dec = cipher2.doFinal(x);
            HexUtil.bytesToHex(dec).substring(0, 6);
        } catch (Exception e) {
            LogUtil.error("com.valdenix.hcesdk.c.d", "Exception in set key : " + e.getMessage());
        }
    }
}
