// Stand-in for the PingAn ID-card verify SDK's detector manager (com.pingan.idverify.detector),
// which no registry serves. f(...) is the SDK's init entry under the name the app calls it by:
// it checks the app key/secret and the detection settings and returns 0 when the detector is ready.
package com.pingan.idverify.detector;

import android.content.Context;
import android.text.TextUtils;

import com.valdenix.hcesdk.facecapture.DetectionConfig;

public final class PaDetectorManager {
    private static DetectionConfig config;

    private PaDetectorManager() {}

    /** 0 = ready; 1 = missing context/config; 2 = missing app key or secret. */
    public static synchronized int f(Context context, DetectionConfig detectionConfig, String appKey, String appSecret) {
        if (context == null || detectionConfig == null) return 1;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) return 2;
        config = detectionConfig;
        return 0;
    }

    public static synchronized DetectionConfig getConfig() {
        return config;
    }
}
