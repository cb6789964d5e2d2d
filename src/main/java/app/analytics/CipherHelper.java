/*
 * Decrypts hex-encoded DESede data in CBC mode with PKCS5 padding, using an IV and key text fixed
 * when the singleton is first built. decryptString hex-decodes its input, wraps the key text's
 * bytes in a SecretKeySpec, decrypts, and turns the result into a String with the platform default
 * charset. Each decrypt builds a new Cipher.
 */
package app.analytics;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherHelper {
    private byte[] iv;
    private String transformation;
    private String algorithm;
    private static CipherHelper instance;
    private static String keyMaterial = "";

    private CipherHelper(final String algorithm, final String transformation, final byte[] iv) {
        this.algorithm = algorithm;
        this.transformation = transformation;
        this.iv = iv;
    }

    /**
     * keyMaterial is set in the same step as the instance, so any instance returned here sees it
     * assigned.
     */
    public static synchronized CipherHelper getInstance() {
        if (instance == null) {

            instance = new CipherHelper("DESede", "DESede/CBC/PKCS5Padding", "KG6_%q21".getBytes());
            keyMaterial = "<DESEDE_KEY_PLACEHOLDER>";
        }

        return instance;
    }

    /**
     * Two hex digits make one byte, so 4aFF gives 0x4A and 0xFF; an odd length throws
     * StringIndexOutOfBoundsException.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    public byte[] decrypt(final byte[] encrypted, final Key key) throws Exception {
        final Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

        return cipher.doFinal(encrypted);
    }

    public String decryptString(String encryptedNumber) throws Exception {
        final byte[] decryptedValue = decryptWithKey(hexToBytes(encryptedNumber),
                keyMaterial.getBytes());
        return new String(decryptedValue);
    }

    private Key buildKey(byte[] key) {
        return new SecretKeySpec(key, algorithm);
    }

    public byte[] decryptWithKey(final byte[] encrypted, final byte[] key) throws Exception {
        final Key k = buildKey(key);
        return decrypt(encrypted, k);
    }
}
