/*
 * Chooses a camera id, opens it through the android.hardware.Camera API and wraps it, with its
 * facing and orientation, in a CameraHandle. A negative id scans for the first back-facing camera
 * and falls back to camera 0 when none exists. A non-negative id past the last camera, or a device
 * with no cameras, yields null.
 */
package com.valdenix.hcesdk.camera3;

import android.hardware.Camera;
import android.util.Log;

public abstract class CameraOpener
{
  private static final String TAG;
  
  static
  {
    TAG = "com.valdenix.hcesdk.i6.c";
  }
  
  /**
   * Opens the requested camera, or the first back-facing camera when the id is negative.
   */
  public static CameraHandle openCamera(int requestedId)
  {
    int cameraCount = Camera.getNumberOfCameras();
    if (cameraCount == 0)
    {
      Log.w(TAG, "No cameras!");
      return null;
    }
    // 1 when the caller named a camera, 0 when a back-facing scan is wanted.
    int explicitRequest;
    if (requestedId >= 0) {
      explicitRequest = 1;
    } else {
      explicitRequest = 0;
    }
    Camera.CameraInfo cameraInfo;
    int cameraId;
    if (explicitRequest == 0)
    {
      cameraId = 0;
      // Example: camera 0 is FRONT and camera 1 is BACK, so the loop checks 0, moves on and stops
      // at 1. If no camera faces back, cameraId ends equal to cameraCount and cameraInfo is null.
      while (true)
      {
        if (cameraId >= cameraCount)
        {
          cameraInfo = null;
          break;
        }
        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        if (CameraFacing.values()[cameraInfo.facing] == CameraFacing.BACK) {
          break;
        }
        cameraId++;
      }
    }
    else
    {
      if (requestedId < cameraCount)
      {
        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(requestedId, cameraInfo);
      }
      else
      {
        cameraInfo = null;
      }
      cameraId = requestedId;
    }
    Camera camera;
    if (cameraId < cameraCount)
    {
      Log.i(TAG, "Opening camera #" + cameraId);
      camera = Camera.open(cameraId);
    }
    else if (explicitRequest != 0)
    {
      Log.w(TAG, "Requested camera does not exist: " + requestedId);
      camera = null;
    }
    else
    {
      Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
      camera = Camera.open(0);
      // Info is read again here because the failed scan left it null.
      cameraInfo = new Camera.CameraInfo();
      Camera.getCameraInfo(0, cameraInfo);
      cameraId = 0;
    }
    if (camera == null) {
      return null;
    }
    return new CameraHandle(cameraId, camera, CameraFacing.values()[cameraInfo.facing], cameraInfo.orientation);
  }
}
