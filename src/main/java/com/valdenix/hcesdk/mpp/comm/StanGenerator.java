package com.valdenix.hcesdk.mpp.comm;

/**
 * System trace audit numbers for wallet-server messages: six digits, 000001 to 999999, then round.
 */
public class StanGenerator {
    private static StanGenerator instance;
    private int last;

    public static synchronized StanGenerator getStanGenerator() {
        if (instance == null) {
            instance = new StanGenerator();
        }
        return instance;
    }

    public synchronized String getNextStan() {
        last = last % 999999 + 1;
        return String.format(java.util.Locale.US, "%06d", last);
    }
}
