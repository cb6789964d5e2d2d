/*
 * Shows a Camera preview on a SurfaceView and passes each preview frame on to a registered
 * PreviewCallback. setCamera supplies the camera. The surface callbacks keep surfaceReady current,
 * and surfaceChanged restarts the preview on this view's holder unless it is paused.
 * fitPreviewSize resizes and centers the view to match the camera's aspect ratio. Call setCamera
 * before setFrameCallback, clearFrameCallback or any surface change, because those methods use
 * camera without a null check.
 */
package com.valdenix.hcesdk.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.util.Log;

import camera2.PreviewCallback;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
  private static final String TAG = "CameraPreview";
  /**
   * Once pausePreview sets this, surfaceChanged leaves the preview alone, and nothing in this
   * class sets it back to false.
   */
  private boolean previewPaused;
  /**
   * True between surfaceCreated and surfaceDestroyed; fitPreviewSize does no resizing while it is
   * false.
   */
  private boolean surfaceReady;
  private Camera camera;
  private SurfaceHolder holder;
  /**
   * Receives the frames passed on by onPreviewFrame; while it is null, frames are dropped.
   */
  private PreviewCallback frameCallback;

  public CameraPreview(Context context) {
    this(context, null);
  }

  public CameraPreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    holder = getHolder();
    holder.addCallback(this);
    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
  }

  public void pausePreview() {
    previewPaused = true;
  }

  public void clearFrameCallback(PreviewCallback callback) {
    frameCallback = null;
    camera.setPreviewCallback(null);
  }

  /**
   * Scales the camera preview to cover the given area at its own aspect ratio, then centers it
   * with margins. Example: a 1920x1080 preview (ratio about 1.78) in a 1080x1920 area (0.5625)
   * gives 3413x1920, with left margin -1166 and top margin 0, so the overflow is cut evenly on
   * both sides.
   */
  public Size fitPreviewSize(int previewWidth, int previewHeight) {
    if (camera == null || !surfaceReady) {
      return new Size(previewWidth, previewHeight);
    }

    Camera.Size previewSize = camera.getParameters().getPreviewSize();
    float ratio = (float) previewSize.width / previewSize.height;
    float previewRatio = (float) previewWidth / previewHeight;
    int width = ratio > previewRatio ? (int)(ratio * previewHeight) : previewWidth;
    int height = ratio < previewRatio ? (int)(previewWidth / ratio) : previewHeight;

    getHolder().setFixedSize(width, height);
    ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
    layoutParams.setMargins((previewWidth - width) / 2, (previewHeight - height) / 2, 0, 0);
    setLayoutParams(layoutParams);

    return new Size(width, height);
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    if (frameCallback != null) {
      frameCallback.onPreviewFrame(data, camera);
    }
  }

  public void setCamera(Camera camera) {
    this.camera = camera;
  }

  public void setFrameCallback(PreviewCallback callback) {
    this.frameCallback = callback;
    camera.setPreviewCallback(this);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    Log.d(TAG, "surfaceChanged");
    if (previewPaused || this.holder.getSurface() == null) {
      return;
    }

    try {
      // Stop preview before making changes
      camera.stopPreview();
      // Start preview with new settings
      camera.setPreviewDisplay(this.holder);
      // Registers this view again so frames keep reaching frameCallback after the restart; a
      // failure in this block is only logged.
      camera.setPreviewCallback(this);
      camera.startPreview();
    } catch (Exception e){
      Log.e(TAG, Log.getStackTraceString(e));
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    Log.d(TAG, "surfaceCreated");
    surfaceReady = true;
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    Log.d(TAG, "surfaceDestroyed");
    surfaceReady = false;
  }
}
