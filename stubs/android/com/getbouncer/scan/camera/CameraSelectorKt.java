// Stand-in for the Bouncer card-scan SDK's camera selection (SDK not served by the registries):
// returns the adapter for the preview view; see CameraAdapter for what the stand-in does.
package com.getbouncer.scan.camera;

import android.app.Activity;
import android.util.Size;
import android.view.ViewGroup;

public final class CameraSelectorKt {
    private CameraSelectorKt() {
    }

    public static CameraAdapter getScanCameraAdapter(Activity activity, ViewGroup previewView, Size minimumResolution,
                                                     CameraErrorListener cameraErrorListener) {
        return new CameraAdapter();
    }
}
