/*
 * Encrypts a string with an RSA public key given as Base64 of X.509 key bytes, using PKCS#1 v1.5
 * padding. Its Base64 helpers use NO_WRAP, so encoded text has no line breaks. Plaintext bytes
 * come from the platform's default charset.
 */
package app.network;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public byte[] encrypt(String plaintext, String encodedPublicKey) throws Exception {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        byte[] encoded = decodeBase64(encodedPublicKey);
        cipher.init(Cipher.ENCRYPT_MODE, kf.generatePublic(new X509EncodedKeySpec(encoded)), new SecureRandom());
        return cipher.doFinal(plaintext.getBytes());
    }

    public byte[] decodeBase64(String data) throws Exception {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public String encodeBase64(byte[] data) throws Exception {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
