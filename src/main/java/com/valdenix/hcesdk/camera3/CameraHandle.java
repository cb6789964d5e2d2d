/*
 * Immutable record of an opened Camera with its id, facing and sensor orientation, as built by
 * CameraOpener. toString gives text such as "Camera #1 : BACK,90".
 */
package com.valdenix.hcesdk.camera3;

import android.hardware.Camera;

public final class CameraHandle
{
  private final Camera camera;
  
  /**
   * Has no getter; only toString reads it.
   */
  private final int cameraId;
  
  private final CameraFacing facing;
  
  private final int orientation;
  
  /**
   * Arguments are stored as given, with no checks.
   */
  public CameraHandle(int cameraId, Camera camera, CameraFacing facing, int orientation)
  {
    this.cameraId = cameraId;
    this.camera = camera;
    this.facing = facing;
    this.orientation = orientation;
  }
  
  public Camera getCamera()
  {
    return this.camera;
  }
  
  public CameraFacing getFacing()
  {
    return this.facing;
  }
  
  public int getOrientation()
  {
    return this.orientation;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("Camera #");
    builder.append(this.cameraId);
    builder.append(" : ");
    builder.append(this.facing);
    builder.append(",");
    builder.append(this.orientation);
    return builder.toString();
  }
}
