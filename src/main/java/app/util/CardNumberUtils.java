/*
 * Masks card numbers as ****-****-****-suffix, where the suffix is everything from index 12, the
 * last four digits of a 16-digit number; input shorter than 12 characters gives an empty string.
 */
package app.util;

public class CardNumberUtils {

    public static String formatMaskedCard(String cardSuffix) {
        return String.format("****-****-****-%s", cardSuffix);
    }

    public static String getCardSuffix(String imafNo) {
        if (!imafNo.isEmpty() && imafNo.length() >= 12) {
            return imafNo.substring(12);
        }

        return "";
    }

    public static String maskCardSuffix(String imafNo) {
        if (!imafNo.isEmpty() && imafNo.length() >= 12) {
            return "****-****-****-" + imafNo.substring(12);
        }

        return "";
    }

}
