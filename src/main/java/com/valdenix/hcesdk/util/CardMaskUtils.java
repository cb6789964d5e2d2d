/*
 * Masks a card number by keeping the characters from index 12 onward behind a fixed
 * "****-****-****-" prefix. Input shorter than 12 characters gives "".
 */
package com.valdenix.hcesdk.util;

public abstract class CardMaskUtils {

    public static String formatMaskedCard(String suffix) {
        return String.format("****-****-****-%s", suffix);
    }

    public static String getCardSuffix(String cardNumber) {
        // A null cardNumber throws NullPointerException here.
        if (cardNumber.isEmpty() || cardNumber.length() < 12) {
            return "";
        }
        // For example, a 16-digit number returns its last 4 digits, and a number of exactly 12
        // characters returns "".
        return cardNumber.substring(12);
    }

    public static String maskCardNumber(String cardNumber) {
        if (cardNumber.isEmpty() || cardNumber.length() < 12) {
            return "";
        }
        return "****-****-****-" + cardNumber.substring(12);
    }

    public static String formatCardNo(String cardNumber) {
        return maskCardNumber(cardNumber);
    }
}
