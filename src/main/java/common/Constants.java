package common;

import android.content.Context;

import com.caltania.projectPCL.main.MainApplication;

import java.math.BigDecimal;
import java.net.URI;
import java.text.DecimalFormat;

/**
 * Shared values of the app.* / top-level code: default numbers for model fields, the instalment
 * tenors, the amount formats, and the REST server's host and trust store.
 */
public final class Constants {
    public static final BigDecimal ZERO = BigDecimal.ZERO;
    /** Starting value of numeric model fields, so they are never null. */
    public static final BigDecimal DEFAULT_DECIMAL = BigDecimal.ZERO;
    /** Starting amount (and tenor) of the cash forms. */
    public static final BigDecimal DEFAULT_AMOUNT = BigDecimal.ZERO;
    /** Tenor (months) sent with the first transaction-instalment calculation. */
    public static final BigDecimal DEFAULT_TENOR = new BigDecimal("12");
    /** Tenor (months) whose failed confirmation gets its own message. */
    public static final BigDecimal SPECIAL_TENOR = new BigDecimal("3");

    /** "1,234.50" */
    public static final DecimalFormat STANDARD_FORMAT = new DecimalFormat("#,##0.00");
    /** "1,234.5" - no trailing zeros. */
    public static final DecimalFormat ALTERNATE_FORMAT = new DecimalFormat("#,###.##");

    private Constants() {
    }

    /** Host name of the REST server the network code talks to (the pcl.server.url setting when set). */
    public static String getHost() {
        return URI.create(System.getProperty("pcl.server.url", "https://app.lender.example/mc/rs/")).getHost();
    }

    /** Id of the BKS trust store in res/raw ("truststore"), or 0 when the app has none. */
    public static int getKeystoreRawId() {
        Context context = MainApplication.getInstance();
        return context.getResources().getIdentifier("truststore", "raw", context.getPackageName());
    }
}
