/*
 * Encrypts short strings with an RSA public key given as Base64 X.509 text. NetworkManager uses it
 * to encrypt each request's AES key and IV, then Base64-encodes the result with encodeBase64.
 */
package com.valdenix.hcesdk.network;

import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
    public byte[] decodeBase64(String encoded) {
        // NO_WRAP decoding expects the key text without line breaks, and flag 2 in encodeBase64 is
        // the same NO_WRAP option.
        return android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP);
    }

    public String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, 2);
    }

    public byte[] encryptRsa(String data, String publicKeyString)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        Log.e("","BuildConfig.TRANSFORMATION_RSA = RSA/ECB/PKCS1Padding");

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        byte[] publicKeyBytes = decodeBase64(publicKeyString);
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
        PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
        // PKCS#1 v1.5 padding is random, so the same input gives different ciphertext on each
        // call. The input must be at most the key's byte length minus 11; for a 1024-bit key that
        // is 117 bytes, and longer input throws IllegalBlockSizeException.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, new SecureRandom());
        return cipher.doFinal(data.getBytes());
    }
}
