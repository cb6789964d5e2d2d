package app.network;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Help to do AES encryption / decryption
 *
 */
public class AesCipher {

    /**
     * Do AES decryption using given key
     */
    public String decryptToString(byte[] encrypted, byte[] seedKey) throws Exception {
        SecretKeySpec key = new SecretKeySpec(seedKey, "AES");

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] clearText = cipher.doFinal(encrypted);
        return new String(clearText);
    }

    /**
     * Do AES encryption using given key
     */
    public byte[] encrypt(byte[] clearText, byte[] seedKey) throws Exception {
        SecretKeySpec key = new SecretKeySpec(seedKey, "AES");

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(clearText);
        return encrypted;
    }

}
