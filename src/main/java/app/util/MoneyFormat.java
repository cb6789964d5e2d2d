/*
 * Formats BigDecimal money and percentage values as display strings and parses display strings
 * back into numbers. Most formatters print a fixed zero text for zero or null. formatAmount marks
 * a negative value by printing its absolute value followed by CR instead of a minus sign. The
 * parse helpers handle failure differently: parseBigDecimal returns null, while parseAmount and
 * parseDecimal let the conversion exception reach the caller.
 */
package app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;

import common.Constants;

public class MoneyFormat {

    public static String formatPercent(BigDecimal amount) {
        // compareTo is used rather than equals, so 0 and 0.00 both count as zero even though their
        // scales differ.
        if (amount == null || amount.compareTo(Constants.ZERO) == 0) {
            return "0.00%";
        }
        // toString keeps the value's own scale, so 12.5 gives 12.5% with no padding to two places.
        return amount.toString() + "%";
    }

    public static String formatCurrencyWithCr(BigDecimal amount, String crdrIndicator) {
        // Only the exact code C adds CR. Any other value, including null, adds nothing, and the
        // amount's own sign is still printed.
        crdrIndicator = "C".equals(crdrIndicator) ? "CR" : "";
        if (amount == null || amount.compareTo(Constants.ZERO) == 0) {
            return "$ 0.00" + crdrIndicator;
        }
        return "$ " + new DecimalFormat("#,##0.00").format(amount) + crdrIndicator;
    }

    public static String formatStandard(BigDecimal num) {
        return num == null ? "" : Constants.STANDARD_FORMAT.format(num);
    }

    public static String formatStandardWithDollar(BigDecimal num) {
        return num == null ? "" : "$ " + formatStandard(num);
    }

    public static String formatAlternate(BigDecimal num) {
        return num == null ? "" : Constants.ALTERNATE_FORMAT.format(num);
    }

    public static String formatWholeNumber(BigDecimal num) {
        try {
            // A null amount makes DecimalFormat throw, and the catch turns that into an empty
            // string.
            return new DecimalFormat("###,###,##0").format(num);

        } catch (Exception e) {
            return "";
        }
    }

    public static BigDecimal parseAmount(String amount) {
        // Dollar signs, commas and spaces are removed, so $ 1,234.50 parses to 1234.50. A null
        // string or any other stray character throws.
        return new BigDecimal(amount.replaceAll("[$, ]", ""));
    }

    public static String formatAmountPlain(BigDecimal amount, boolean withDecimals) {
        return formatAmount(amount, withDecimals, false);
    }

    public static String formatAmountWithDollar(BigDecimal amount) {
        return formatAmountWithDollarFlag(amount, true);
    }

    public static String formatAmountWithDollarFlag(BigDecimal amount, boolean withDecimals) {
        return formatAmount(amount, withDecimals, true);
    }

    public static String formatAmount(BigDecimal amount, boolean withDecimals, boolean withDollarSign) {
        // The zero branch ignores this pattern and always prints two decimals. Example: -1234.56
        // with decimals and a dollar sign gives $ 1,234.56CR, and 1234.6 without decimals rounds
        // to 1,235.
        String numFormat = withDecimals ? "#,##0.00" : "#,###";

        if (amount == null || amount.compareTo(Constants.ZERO) == 0) {
            return withDollarSign ? "$ 0.00" : "0.00";

        } else if (amount.compareTo(Constants.ZERO) < 0) {
            Format format = new DecimalFormat(numFormat);
            if (withDollarSign) {
                return "$ " + format.format(amount.abs()) + "CR";
            }
            return format.format(amount.abs()) + "CR";

        } else {
            Format format = new DecimalFormat(numFormat);
            if (withDollarSign) {
                return "$ " + format.format(amount);
            }
            return format.format(amount);
        }


    }

    public static String formatWholeDollars(String value) {
        // Double.parseDouble rejects grouping commas, so the input must be plain digits. The
        // result is rounded to whole dollars and grouped according to the default locale.
        return "$ " + String.format("%,.0f", Double.parseDouble(value));
    }

    public static String formatAmountString(String value) {
        return String.format("%,.2f", Double.parseDouble(value.replace(",", "")));
    }


    public static BigDecimal parseBigDecimal(String s) {
        // Null or empty input returns null before any conversion, and any exception from the
        // conversion is also swallowed and turned into null.
        if (s != null && s.length() != 0) {
            try {
                String digits = AppUtils.digitsOnly(s);
                return new BigDecimal(digits);
            } catch (Exception ignored) {
            }
        }

        return null;
    }

    public static BigDecimal parseDecimal(String str) {
        return new BigDecimal(AppUtils.stripPunctuation(str));
    }

    /*
        Rounds the received value down to the nearest multiple of the passed divisor.
        Example,
            1,555 rounded down to a multiple of 100 is 1,500,
            1.29 rounded down to the nearest whole number is 1.00

        @param value - A BigDecimal containing the value to be rounded.
        @param divisor - A BigDecimal containing the multiple.

        @return BigDecimal containing the rounded down value.
     */
    public static BigDecimal roundDownToMultiple(BigDecimal value, BigDecimal divisor) {
        double dVal = value.doubleValue();
        // The divisor is truncated to an int and zero becomes 1, so 2.9 acts as 2 and a zero
        // divisor rounds to whole numbers. Example: 1555 % 100 is 55, and 1555 - 55 gives 1500.
        int iDivisor = divisor.intValue() != 0 ? divisor.intValue() : 1;
        double remainder = dVal % iDivisor;
        return new BigDecimal(dVal - remainder);
    }
}
