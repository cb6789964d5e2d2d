package app.camera;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Helpers for the legacy android.hardware.Camera preview of the ID card scanner
 * (com.caltania.pinganekyc.ui.CameraController).
 */
public final class CameraUtils {
    private CameraUtils() {
    }

    /**
     * The supported preview size whose aspect ratio (long side / short side) is closest to the
     * view's; among equal ratios the one whose area is closest to the view's. Falls back to the
     * current preview size when the camera lists none.
     */
    public static Camera.Size findBestPreviewSize(Camera.Parameters parameters, Point viewSize) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty() || viewSize.x <= 0 || viewSize.y <= 0) {
            return parameters.getPreviewSize();
        }
        double viewRatio = (double) Math.max(viewSize.x, viewSize.y) / Math.min(viewSize.x, viewSize.y);
        long viewArea = (long) viewSize.x * viewSize.y;
        Camera.Size best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        long bestAreaDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            double ratioDiff = Math.abs(ratio - viewRatio);
            long areaDiff = Math.abs((long) size.width * size.height - viewArea);
            if (ratioDiff < bestRatioDiff - 1e-3 || (Math.abs(ratioDiff - bestRatioDiff) <= 1e-3 && areaDiff < bestAreaDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestAreaDiff = areaDiff;
            }
        }
        return best;
    }

    /**
     * Turns the preview of camera cameraId upright for the activity's current display rotation
     * and returns the orientation applied, in degrees.
     */
    public static int setDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        return result;
    }
}
