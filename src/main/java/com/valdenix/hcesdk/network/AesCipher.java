/*
 * Wraps javax.crypto AES for payloads in two modes: ECB with PKCS5 padding, and GCM with a 128-bit
 * tag whose IV is the UTF-8 bytes of a caller-supplied string. Each method builds a new Cipher per
 * call, so instances hold no state. The only shared member is the static SecureRandom behind
 * generateNonce.
 */
package com.valdenix.hcesdk.network;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static final SecureRandom random = new SecureRandom();

    /**
     * Returns 12 random bytes as lowercase hex, two characters per byte, so always 24 characters;
     * a byte of -1 prints as "ff" because %x treats a negative Byte as unsigned.
     */
    public static String generateNonce() {
        byte[] nonce = new byte[12];
        random.nextBytes(nonce);
        StringBuilder sb = new StringBuilder();
        for (byte b : nonce) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * The key must be 16, 24 or 32 bytes or init throws InvalidKeyException. Data whose length is
     * not a multiple of 16 fails with IllegalBlockSizeException, and a wrong key usually surfaces
     * as BadPaddingException. The plaintext is decoded with the platform default charset.
     */
    public String decryptEcb(byte[] data, byte[] passKey)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,IllegalBlockSizeException,NoSuchPaddingException {

        SecretKeySpec key = new SecretKeySpec(passKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decryptedData = cipher.doFinal(data);

        return new String(decryptedData);
    }

    public String decryptGcm(byte[] data, byte[] passKey, String additionalData)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException,IllegalBlockSizeException,NoSuchPaddingException {

        // additionalData serves as the GCM IV, not as associated data. doFinal checks the 16-byte
        // tag at the end of data and throws AEADBadTagException, a BadPaddingException, if key, IV
        // or ciphertext differ from encryption.
        byte[] nonce = additionalData.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec keySpec = new SecretKeySpec(passKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, nonce);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmParameterSpec);
        byte[] decryptedData = cipher.doFinal(data);

        return new String(decryptedData);
    }


    public byte[] encryptEcb(byte[] data, byte[] passKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        SecretKeySpec key = new SecretKeySpec(passKey, "AES");
        // PKCS5 padding always adds 1 to 16 bytes, so a 20-byte input yields 32 bytes and a
        // 32-byte input yields 48.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);

        return cipher.doFinal(data);
    }
    public byte[] encryptGcm(byte[] data, byte[] passKey, String additionalData)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException,IllegalBlockSizeException,NoSuchPaddingException {

        byte[] nonce = additionalData.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec keySpec = new SecretKeySpec(passKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, nonce);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, gcmParameterSpec);

        // The result is the ciphertext followed by the 16-byte tag, so a 20-byte input returns 36
        // bytes; decryptGcm needs the same key and IV string.
        return cipher.doFinal(data);
    }
}
