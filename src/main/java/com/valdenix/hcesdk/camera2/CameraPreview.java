/*
 * Shows a fixed 640x480 camera stream in a centered SurfaceView and sends the same stream to a
 * frame listener as NV21 bytes and to a VideoEncoder writing video/face.mp4 under the app's
 * external files directory. addPreviewTo must run first, because its surface callback starts
 * everything. surfaceCreated calls openCamera, and onOpened (on the camera thread) posts
 * startPreview to the UI thread. startPreview builds one capture request and a session targeting
 * the view, the ImageReader and the encoder surface. onConfigured then starts the repeating
 * request and encoding. surfaceDestroyed closes the device and reader, while release stops the
 * encoder and the camera thread.
 */
package com.valdenix.hcesdk.camera2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valdenix.hcesdk.preview.FrameListener;
import com.valdenix.hcesdk.media.CameraUtils;
import com.valdenix.hcesdk.media.VideoEncoder;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机2管理类
 */
public class CameraPreview {

    private static final String TAG = "a";

    private final Activity activity;

    /**
     * Passed to CameraManager.openCamera as the string "1".
     */
    private final int cameraId = 1;

    /**
     * A single size drives the ImageReader, the encoder setup and both getPreview size getters.
     */
    private final Size previewSize;

    private final CameraManager cameraManager;

    /**
     * Every camera, session and image callback is delivered on this thread through cameraHandler,
     * so frame conversion and the listener call run off the UI thread.
     */
    private final HandlerThread cameraThread;

    private final Handler cameraHandler;

    private CameraDevice cameraDevice;

    private CaptureRequest.Builder captureRequestBuilder;

    private ImageReader imageReader;

    private final VideoEncoder videoEncoder;

    private SurfaceHolder surfaceHolder;

    /**
     * Stays 0 until the first session reaches onConfigured, so getRotation before then returns 0.
     */
    private int rotation;

    /**
     * Set true by onOpened and false by onDisconnected, onError and onClosed. startPreview reads
     * it to decide whether to initialize the encoder.
     */
    private boolean previewing = false;

    private FrameListener frameListener;

    public CameraPreview(Activity activity) {
        this.activity = activity;
        this.previewSize = new Size(640, 480);
        this.cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);

        cameraThread = new HandlerThread("CameraThread");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());

        //存储在app路径下
        File f = new File(activity.getExternalFilesDir(null),"video/face.mp4");
        // Creates the "video" directory so the encoder has a place for its output file.
        if(null != f.getParentFile() && !f.getParentFile().exists()){
            f.getParentFile().mkdirs();
        }
        this.videoEncoder = new VideoEncoder(f.getAbsolutePath());
    }


    public boolean isReady(){
        return true;
    }

    public int getPreviewHeight(){
        return this.previewSize.getHeight();
    }

    public int getCameraId(){
        return this.cameraId;
    }

    public int getRotation(){
        return this.rotation;
    }

    public int getPreviewWidth(){
        return this.previewSize.getWidth();
    }

    public void addPreviewTo(FrameLayout frameLayout, FrameLayout.LayoutParams layoutParams) {
        final SurfaceView surfaceView = new SurfaceView(this.activity);
        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        this.surfaceHolder = surfaceHolder;

        // TRANSLUCENT gives the surface an alpha channel instead of the default opaque format.
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        // The callback opens the camera when the surface is created and closes it when the surface
        // is destroyed, so preview follows the view's lifetime.
        surfaceHolder.addCallback(surfaceCallback);

        //设置预览框大小(布局大小的55%)
        final float scale = 0.55f;
        // layoutParams needs concrete pixel sizes; for example 1000x800 gives a 550x440 preview
        // centered in a 1000x800 RelativeLayout, while MATCH_PARENT (-1) scales to 0.
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams((int)(layoutParams.width * scale), (int)(layoutParams.height * scale));
        llp.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(llp);

        final RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.addView(surfaceView);
        frameLayout.addView(relativeLayout);
    }


    /**
     * Does not close the camera device or ImageReader, which is left to stopPreview. quitSafely
     * lets already queued camera-thread messages finish before the looper stops.
     */
    public void release(){
        Log.i(TAG, "release");
        if(null != videoEncoder){
            videoEncoder.stopEncode();
        }
        this.cameraThread.quitSafely();
    }

    public void setFrameListener(FrameListener frameListener){
        this.frameListener = frameListener;
    }

    public void openCamera() {
        Log.i(TAG, "openCamera, threadName:" + Thread.currentThread().getName());
        // Without the permission it returns silently and requests nothing, so no preview or frames
        // appear.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            // Opening is asynchronous: the result arrives in the StateCallback on cameraHandler,
            // and failures to even start the open fall to the catch below.
            cameraManager.openCamera(String.valueOf(cameraId), new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    Log.i(TAG, "onOpened, threadName:" + Thread.currentThread().getName());
                    cameraDevice = camera;
                    previewing = true;
                    // startPreview is moved from the camera thread to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            startPreview();  // 在主线程中更新 UI
                        }
                    });
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    Log.i(TAG, "onDisconnected");
                    previewing = false;
                    stopPreview();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    // The failure is only logged; nothing is thrown to the caller, and the device
                    // is closed here instead of through stopPreview.
                    Log.i(TAG, "onError:$error");
                    previewing = false;
                    camera.close();
                    String errorMsg = "openCamera failed,error:" + error;
                    final RuntimeException re = new RuntimeException(errorMsg);
                    Log.e(TAG, re.getMessage(), re);
                }

                @Override
                public void onClosed(CameraDevice camera) {
                    super.onClosed(camera);
                    Log.i(TAG, "onClosed");
                    previewing = false;
                }
            }, cameraHandler);

        } catch (Exception e) {
            Log.e(TAG, "openCamera failed: " + e.getMessage());
        }

    }

    /**
     * Also runs from surfaceDestroyed and onDisconnected. Null checks cover a device or reader
     * that was never created, and the fields are not cleared, so a later call closes the same
     * objects again.
     */
    public void stopPreview(){
        Log.i(TAG, "stopPreview");
        try {
            if(null != cameraDevice){
                cameraDevice.close();
            }
        } catch (Throwable t) {
            Log.e(TAG, "Error closing camera", t);
        }
        if(null != imageReader){
            imageReader.close();
        }
    }

    private void startPreview() {
        long start = System.currentTimeMillis();
        Log.i(TAG, "startPreview, threadName:" + Thread.currentThread().getName());
        //camera2必须初始化后才能使用
        if(null != videoEncoder && previewing){
            Log.i(TAG, "init VideoEncodeManager");
            videoEncoder.initCodecAndMuxer(previewSize.getWidth(), previewSize.getHeight());
        }

        final Surface surface = this.surfaceHolder.getSurface();
        // With maxImages 2, acquireLatestImage drops older queued frames. Each acquired image must
        // be closed, or the reader runs out of buffers after two frames.
        this.imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
        this.imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override public void onImageAvailable(ImageReader imageReader) {
                // 获取最新的一帧图像并进行处理
                final Image image = imageReader.acquireLatestImage();
                // Null when no new frame is queued since the last acquire.
                if (image == null) return;

                Log.i(TAG, "onImageAvailable > planes:" + image.getPlanes().length + " format: " + image.getFormat());
                // A new NV21 array is made for each frame and handed to the listener on the camera
                // thread before the image is released.
                final byte[] imgNv21 = CameraUtils.toNv21(image);
                if(null != frameListener){
                    frameListener.onPreviewFrame(imgNv21);
                }

                image.close();
            }
        }, cameraHandler);

        try {
            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            captureRequestBuilder.addTarget(surface);  //只要camera有数据，就会从surface的目标流出去(socket/view/地址..)
            // Every target added to the request must also be among the session outputs below, so
            // both blocks add the same three surfaces in the same order of checks.
            captureRequestBuilder.addTarget(imageReader.getSurface());
            if(null != videoEncoder){
                captureRequestBuilder.addTarget(videoEncoder.getSurface());
            }

            List<Surface> outputSurfaces = new ArrayList<>();
            outputSurfaces.add(surface);
            outputSurfaces.add(imageReader.getSurface());
            if(null != videoEncoder){
                outputSurfaces.add(videoEncoder.getSurface());
            }
            // The session is configured asynchronously. Capture starts only in
            // sessionCallback.onConfigured on the camera thread.
            cameraDevice.createCaptureSession(outputSurfaces, sessionCallback, cameraHandler);
        } catch (Exception e) {
            Log.e(TAG, "createCaptureSession failed: " + e.getMessage());
        }

        // Covers only synchronous setup, not the session configuration that finishes later.
        long end = System.currentTimeMillis();
        Log.i(TAG, "startPreview cost(ms): " + (end - start));
    }

    //设置回调
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(TAG, "surfaceCreated");
            // 此时Surface就可以显示了，一般将诸如openCamara的代码放在这里。
            openCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i(TAG, "surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "surfaceDestroyed");
            stopPreview();
        }
    };

    private final CameraCaptureSession.StateCallback sessionCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            Log.i(TAG, "onConfigured");
            // 添加相机参数
            captureRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,  CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            // Stored so getRotation can report it to callers after configuration.
            rotation = CameraUtils.getDisplayRotation(activity);
            captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, rotation);

            try {
                //repeatingRequest()主要是保持相机请求不断重复执行，比如预览一直输出画面数据
                session.setRepeatingRequest(captureRequestBuilder.build(), null, cameraHandler);
            } catch (CameraAccessException e) {
                Log.e(TAG, "setRepeatingRequest error: " + e.getMessage());
            }

            // Encoding starts even if setRepeatingRequest failed above, since that error is only
            // logged.
            if(null != videoEncoder){
                videoEncoder.startEncode();
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            // Only logged; no preview or encoding starts for this session.
            final RuntimeException re = new RuntimeException("Camera 1 session configuration failed.");
            Log.e(TAG, re.getMessage(), re);
        }

    };

}
