package com.valdenix.hcesdk.aboutapp;

/**
 * Host side of the About-this-app page: opens the open-source licences.
 */
public interface AboutAppListener {
    void openLicenses();
}
