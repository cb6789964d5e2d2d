/*
 * Exposes native helpers for random strings and MD5, plus an AES key helper that asks for 32
 * random characters.
 */
package com.pingan.idverify;

public class KeyGenerator {
    static{
        System.loadLibrary("id-verify");
    }

    public static String generateAESKey() {
        return generateRandomString(32);
    }

    public static native String generateRandomString(int length);

    public static native String md5(String input);
}
