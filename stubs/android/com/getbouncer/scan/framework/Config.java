// Stand-in for the Bouncer card-scan SDK's configuration (SDK not served by the registries):
// the log tag and the frame rate below which a device counts as slow.
package com.getbouncer.scan.framework;

import com.getbouncer.scan.framework.time.Rate;

public final class Config {
    private static final Rate SLOW_DEVICE_FRAME_RATE = new Rate(2.0);

    private Config() {
    }

    public static String getLogTag() {
        return "Bouncer";
    }

    public static Rate getSlowDeviceFrameRate() {
        return SLOW_DEVICE_FRAME_RATE;
    }
}
