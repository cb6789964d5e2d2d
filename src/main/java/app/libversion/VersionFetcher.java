package app.libversion;

import kotlin.KotlinVersion;

public final class VersionFetcher {

    /// Returns the version string, or null when its class is missing at runtime
    public static String getVersion() {
        // Only NoClassDefFoundError becomes null; any other error still propagates.
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }
}
