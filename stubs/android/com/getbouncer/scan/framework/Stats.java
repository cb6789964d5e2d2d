// Stand-in for the Bouncer card-scan SDK's scan statistics (SDK not served by the registries).
package com.getbouncer.scan.framework;

public final class Stats {
    private Stats() {
    }

    public static void startScan() {
    }
}
