// Stand-in for the Bouncer card-scan SDK's card number formatter (SDK not served by the
// registries): digits grouped for display, 4-6-5 for 15-digit (Amex) numbers, else blocks of 4.
package com.getbouncer.scan.payment.card;

public final class PanFormatterKt {
    private PanFormatterKt() {
    }

    public static String formatPan(String pan) {
        String digits = pan.replaceAll("\\D", "");
        int[] groups = digits.length() == 15 ? new int[]{4, 6, 5} : null;
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        int g = 0;
        while (pos < digits.length()) {
            int len = groups != null && g < groups.length ? groups[g] : 4;
            int end = Math.min(pos + len, digits.length());
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(digits, pos, end);
            pos = end;
            g++;
        }
        return sb.toString();
    }
}
