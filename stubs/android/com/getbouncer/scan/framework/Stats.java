// Stand-in for the Bouncer card-scan SDK's scan statistics (SDK not served by the registries):
// remembers when the current scan started.
package com.getbouncer.scan.framework;

public final class Stats {
    private static long scanStartedAt;

    private Stats() {
    }

    public static void startScan() {
        scanStartedAt = System.currentTimeMillis();
    }

    public static long getScanStartedAt() {
        return scanStartedAt;
    }
}
