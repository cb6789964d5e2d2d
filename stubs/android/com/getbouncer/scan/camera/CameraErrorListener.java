// Stand-in for the Bouncer card-scan SDK's camera error callback (SDK not served by the
// registries): called when the camera cannot be opened.
package com.getbouncer.scan.camera;

public interface CameraErrorListener {
    void onCameraOpenError(Throwable cause);
}
