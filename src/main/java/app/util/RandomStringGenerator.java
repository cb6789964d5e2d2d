/*
 * Builds 16-character strings, drawing each character from a fixed set of letters, digits and
 * symbols with SecureRandom.
 */
package app.util;

import java.security.SecureRandom;

public class RandomStringGenerator {
    private static final SecureRandom random = new SecureRandom();
    private static final String characters =
        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!@#$%^&*_+=.";

    public static String generate() {
        StringBuilder builder = new StringBuilder();

        // Generate a 16-character random string
        while (builder.length() < 16) {
            // nextFloat is always below 1, so the truncated index stays inside the character set.
            int randomIndex = (int) (random.nextFloat() * characters.length());
            char randomChar = characters.charAt(randomIndex);
            builder.append(randomChar);
        }

        return builder.toString();
    }
}
