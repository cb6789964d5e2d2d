package com.caltania.pinganekyc.ui;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;

import app.camera.CameraUtils;
import android.util.Log;

public class CameraController {
    private Camera camera;
    private int displayOrientation;
    private Activity activity;

    CameraController(Activity activity) {
        this.activity = activity;
    }

    /**
     * 开启相机
     *
     * @return 如果成功则返回Camera实例，否则返回null
     */
    private Camera openCameraDevice() {
        Camera camera = null;
        try {
            // Any failure to open camera 0 is swallowed, so this returns null and callers must
            // null-check.
            camera = Camera.open(0);
        } catch (Exception ex) {
            Log.e("HkIdCard_Camera", "Exception: " + ex, ex);
        }
        return camera;
    }

    /**
     * 开启相机
     *
     * @param viewWidth  显示相机画面的组件的宽度
     * @param viewHeight 显示相机画面的组件的高度
     */
    void openCamera(int viewWidth, int viewHeight) {
        Log.d("HkIdCard_Camera", "openCamera");
        // Repeat calls are ignored while a camera is held; releaseCamera must run before the
        // camera can be reopened.
        if (camera != null) return;

        //Step 1: open the camera
        camera = openCameraDevice();

        // If opening failed, nothing is configured and no preview starts; camera stays null, so a
        // later call tries again.
        if (camera != null) {

            /** Step 2: set camera preview size and preview format **/
            Camera.Parameters parameters = camera.getParameters();

            Camera.Size bestPreviewSize = CameraUtils.findBestPreviewSize(parameters, new Point(viewWidth, viewHeight));

            Log.d("HkIdCard_Camera", "相机预览大小：" + bestPreviewSize.width + " x " + bestPreviewSize.height);
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            // Preview frames are delivered as NV21.
            parameters.setPreviewFormat(ImageFormat.NV21);

            camera.setParameters(parameters);

            // Cached so getDisplayOrientation can return it later.
            displayOrientation = CameraUtils.setDisplayOrientation(activity, Camera.CameraInfo.CAMERA_FACING_BACK, camera);

            //Step 4: start the preview
            camera.startPreview();

        }
    }

    /**
     * 释放相机
     */
    void releaseCamera() {
        Log.d("HkIdCard_Camera", "releaseCamera");
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame reaches it once
            // the camera is gone.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Clearing the field lets openCamera open the device again.
            camera = null;
        }
    }


    /**
     * get the Camera instance
     *
     * @return the Camera instance
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * get the Camera.Parameters instance
     *
     * @return the Camera.Parameters instance
     */
    Camera.Parameters getParameters() {
        // Throws NullPointerException if no camera is open.
        return camera.getParameters();
    }

    /**
     * Get the orientation of the camera
     *
     * @return the orientation of the camera
     */
    int getDisplayOrientation() {
        // Returns 0 until openCamera has configured a camera.
        return displayOrientation;
    }

}
