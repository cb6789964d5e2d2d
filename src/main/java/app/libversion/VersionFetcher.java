package app.libversion;

import ee.e_2;

public final class VersionFetcher {

    /// Returns the version string, or null when its class is missing at runtime
    public static String getVersion() {
        // Only NoClassDefFoundError becomes null; any other error still propagates.
        try {
            return e_2.r.toString();
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }
}
