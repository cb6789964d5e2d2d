package com.valdenix.hcesdk.util;

import java.security.SecureRandom;

public abstract class RandomStrings {

    /**
     * Characters the random string is drawn from.
     */
    private static final String CHARACTER_SET =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!@#$%^&*_+=.";

    /**
     * The length of the random string.
     */
    private static final int RANDOM_STRING_LENGTH = 16;

    /**
     * Used for generating random numbers.
     */
    private static final SecureRandom secureRandom = new SecureRandom();

    /**
     * Generate random string.
     *
     * @return The random string.
     */
    public static String randomString() {
        StringBuilder stringBuilder = new StringBuilder();

        while (stringBuilder.length() < RANDOM_STRING_LENGTH) {
            // Scales a float in [0, 1) by the length of the 74-character set and truncates it to
            // an index, so each of the 16 characters is drawn independently.
            final var index = (int) (secureRandom.nextFloat() * CHARACTER_SET.length());
            final var letter = CHARACTER_SET.charAt(index);
            stringBuilder.append(letter);
        }

        return stringBuilder.toString();
    }

}
