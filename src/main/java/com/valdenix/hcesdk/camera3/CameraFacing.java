/*
 * Two camera directions. CameraOpener indexes values() by Android's facing number, so BACK must
 * stay first.
 */
package com.valdenix.hcesdk.camera3;

public enum CameraFacing {
  BACK,
  FRONT
}
