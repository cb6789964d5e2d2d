/*
 * Callback contract that receives the raw bytes of each preview frame from an
 * android.hardware.Camera.
 */
package camera2;

import android.hardware.Camera;

public interface PreviewCallback {
    void onPreviewFrame(byte[] data, Camera camera);
}
