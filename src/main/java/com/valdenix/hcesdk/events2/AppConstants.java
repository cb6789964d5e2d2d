/*
 * Holds shared numeric constants, number display formats and the cookie domain used across the
 * package.
 */
package com.valdenix.hcesdk.events2;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public abstract class AppConstants {

    public static final BigDecimal ZERO = new BigDecimal("0");
    public static final BigDecimal ONE = new BigDecimal("1");
    public static final BigDecimal THREE = new BigDecimal("3");
    public static final BigDecimal TWELVE = new BigDecimal("12");
    public static final Integer TWO = 2;
    /** Default instalment tenor in months (as common.Constants.DEFAULT_TENOR). */
    public static final BigDecimal DEFAULT_TENOR = TWELVE;

    /**
     * Negative values print without a minus sign and with a CR suffix, so -1234.5 formats as
     * 1,234.5 CR; integerFormat does the same without decimals.
     */
    public static final DecimalFormat amountFormat = new DecimalFormat("#,###.##;#' CR'");
    public static final DecimalFormat integerFormat = new DecimalFormat("#,###;#' CR'");

    public static String getCookieDomain() {
        // Two fixed literals are compared, so the test is false and the non-empty domain is
        // returned.
        if ("prod".toLowerCase().equals("debug")) {
            return "";

        } else {
            return "*.lender-app.example";
        }
    }
}
