package com.valdenix.hcesdk.facesdk;

import android.app.Application;

import com.pingan.ai.face.manager.PaFaceDetectorManager;

/**
 * Start-up of the face-liveness SDK before FaceDetectActivity opens: getting the detector manager
 * once loads the SDK (and its native part) ahead of the screen, which then inits the detector.
 */
public final class FaceSdk {
    private FaceSdk() {}

    public static synchronized void init(Application app) {
        PaFaceDetectorManager.getInstance().setLoggerEnable(false);
    }
}
