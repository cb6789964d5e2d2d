/*
 * Turns BigDecimal and string amounts into display strings, and parses display strings back into
 * BigDecimal. Most of the currency formatters lead to formatAmountFull. That method picks a
 * grouped pattern with two decimals or with none, adds an optional "$ " prefix, and shows negative
 * amounts as positive values with a "CR" suffix. Null and zero inputs are not formatted; they
 * return fixed "0.00" strings. The parsers either throw on bad text or return null, depending on
 * the method, so callers must know which kind they are calling.
 */
package com.valdenix.hcesdk.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import com.valdenix.hcesdk.events2.AppConstants;

public abstract class MoneyFormatsKt {

    public static final String formatAmount(BigDecimal amount) {
        return amount != null ? AppConstants.amountFormat.format(amount) : "";
    }

    public static final String formatAmountWithDollar(BigDecimal amount) {
        if (null == amount) {
            return "";
        } else {
            return "$" + " " + formatAmount(amount);
        }
    }

    public static final String formatAmountLocale(BigDecimal amount) {
        return amount != null ? AppConstants.integerFormat.format(amount) : "";
    }

    /**
     * The pattern always keeps at least one integer digit, so zero becomes "0". Any exception
     * thrown while formatting is caught, and the result is an empty string.
     */
    public static final String formatWholeAmount(BigDecimal amount) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");
            return decimalFormat.format(amount);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Commas are removed before parsing, so "1,234.5" becomes 1234.5 and is shown as "1,234.50"
     * with the default locale's separators. Null or non-numeric text throws.
     */
    public static final String formatStringAmount(String text) {
        double amount = Double.parseDouble(text.replace(",", ""));
        return String.format("%,.2f", amount);
    }

    public static final String formatAmountOptionalDecimals(BigDecimal amount, boolean hasDecimalValue) {
        return formatAmountFull(amount, hasDecimalValue, false);
    }

    /**
     * Commas are not removed here, so the text must be a plain number such as "1234.6", which
     * gives "$ 1,235". Text like "1,234" throws NumberFormatException.
     */
    public static final String formatWholeDollars(String text) {
        double amount = Double.parseDouble(text);
        return "$ " + String.format("%,.0f", amount);
    }

    public static final String formatCurrency(BigDecimal amount) {
        return formatCurrencyWithFlag(amount, true);
    }

    /**
     * Only the flag "C" adds "CR". The sign of the amount is kept: -12 with flag "C" gives "$
     * -12.00CR".
     */
    public static final String formatBalance(BigDecimal amount, String flag) {
        String suffix;
        if ("C".equals(flag)) {
            suffix = "CR";
        } else {
            suffix = "";
        }
        // Null and any zero, whatever its scale (0 or 0.00), both give the fixed zero text.
        if (amount == null || amount.compareTo(AppConstants.ZERO) == 0) {
            return "$ 0.00" + suffix;
        }

        return "$ " + (new DecimalFormat("#,##0.00")).format(amount) + suffix;
    }

    public static final String formatCurrencyWithFlag(BigDecimal amount, boolean hasDecimalValue) {
        return formatAmountFull(amount, hasDecimalValue, true);
    }

    /**
     * The null and zero cases always return "0.00", even when hasDecimalValue is false.
     */
    public static final String formatAmountFull(BigDecimal amount, boolean hasDecimalValue, boolean isPreFixCurrency) {
        String pattern;
        if (hasDecimalValue) {
            pattern = "#,##0.00";
        } else {
            pattern = "#,###";
        }
        if (amount == null) {
            return isPreFixCurrency ? "$ 0.00" : "0.00";
        }

        // A negative amount is shown by its absolute value with "CR" added. For example, -1234.5
        // with decimals and a prefix gives "$ 1,234.50CR".
        if (amount.compareTo(AppConstants.ZERO) < 0) {
            DecimalFormat formatter = new DecimalFormat(pattern);
            return isPreFixCurrency ? "$ "
                    + formatter.format(amount.abs())
                    + "CR"
                    : formatter.format(amount.abs()) + "CR";
        } else if (amount.compareTo(AppConstants.ZERO) == 0) {
            return isPreFixCurrency ? "$ 0.00" : "0.00";
        } else {
            // With no decimals the pattern "#,###" rounds half-even, so 1234.5 becomes "1,234" and
            // 1235.5 becomes "1,236".
            DecimalFormat formatter = new DecimalFormat(pattern);
            return isPreFixCurrency ? "$ "
                    + formatter.format(amount)
                    : "" + formatter.format(amount);
        }
    }

    /**
     * The BigDecimal keeps its own scale, so 1.5 gives "1.5%" and 1.50 gives "1.50%". Only zero
     * and null get the padded "0.00%".
     */
    public static final String formatPercent(BigDecimal value) {
        if (value != null && value.compareTo(AppConstants.ZERO) != 0) {
            String str = value.toString();
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append("%");
            return sb.toString();
        } else {
            return "0.00%";
        }
    }

    /**
     * Dollar signs, commas and spaces are removed, so "$ 1,234.50" parses to 1234.50. Any other
     * stray character, or null text, throws.
     */
    public static final BigDecimal parseAmount(String text) {
        return new BigDecimal(text.replaceAll("[$, ]", ""));
    }

    /**
     * Null or empty text returns null before the conversion is tried. Any exception thrown during
     * conversion also returns null.
     */
    public static final BigDecimal parseBigDecimal(String text) {
        if (text != null && text.length() != 0) {
            try {
                return new BigDecimal(CommonUtils.digitsOnly(text));
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static final BigDecimal parseAmountLenient(String text) {
        String clean = CommonUtils.stripSeparators(text);
        return new BigDecimal(clean);
    }

    /**
     * The amount is converted to double, and the remainder after division by the multiple's
     * integer part is subtracted. For example, 1250 with multiple 100 gives 1200, and 12.75 with
     * multiple 0 falls back to 1 and gives 12. For negatives the remainder keeps its sign, so
     * -1250 becomes -1200, which rounds toward zero.
     */
    public static BigDecimal roundDownToMultiple(BigDecimal amount, BigDecimal multiple) {
        double currency = amount.doubleValue();
        int mul;
        if (multiple.intValue() == 0) {
            mul = 1;
        } else {
            mul = multiple.intValue();
        }
        return new BigDecimal(currency - (currency % mul));
    }

    /** roundDownToMultiple under the name CnpSettingFragment uses; no interval (no card) counts as 1. */
    public static BigDecimal roundToInterval(BigDecimal amount, BigDecimal interval) {
        return roundDownToMultiple(amount, interval == null ? BigDecimal.ZERO : interval);
    }

    /**
     * This gives exactly the output of formatPercent.
     */
    public static final String formatRate(BigDecimal rate) {
        return formatPercent(rate);
    }
}
