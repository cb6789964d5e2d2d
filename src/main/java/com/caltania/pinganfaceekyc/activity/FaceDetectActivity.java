/*
 * Runs a face liveness check: the camera preview feeds frames to the face detector SDK, which asks
 * the user to perform three motions chosen at random from four, while tips, motion GIFs and a
 * progress arc guide them. The SDK is initialised on a worker thread. On success it registers the
 * listener and starts detection, and frames are only forwarded once both the camera and the SDK
 * report ready. A 25-second timer runs during detection; it is restarted after the motions finish
 * and cancelled on completion, error, pause or destroy. The outcome leaves by local broadcast:
 * "EKYC_FACE_DONE" carries the saved JPEG path, the video path and the motion list, while
 * "EKYC_FACE_FAIL" is sent before an error toast and finish. Errors in between go through a retry
 * dialog, which restarts detection with a new motion set.
 */
package com.caltania.pinganfaceekyc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pingan.ai.face.control.LiveFaceConfig;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.caltania.pinganfaceekyc.componet.DrawArcView;
import com.caltania.pinganfaceekyc.componet.WaveAnimationView;
import com.airbnb.lottie.LottieComposition;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valdenix.hcesdk.camera2.CameraPreview;
import com.valdenix.hcesdk.dialog.ActionDialog;
import com.valdenix.hcesdk.ids.IdGenerator;
import android.graphics.BitmapFactory;
import com.valdenix.hcesdk.preview.FrameListener;
import com.valdenix.hcesdk.resid.DrawableResIds;
import com.valdenix.hcesdk.resid.LayoutResIds;
import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.resid.StringResIds;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements FrameListener so that the camera preview delivers raw frames to onPreviewFrame, which
 * passes them on to the SDK.
 */
public class FaceDetectActivity extends BaseActivity implements FrameListener {

    private static final String logTag = FaceDetectActivity.class.getSimpleName();

    static {
        String simpleName = FaceDetectActivity.class.getSimpleName();
        Log.e(simpleName, "load library start.");
        // Runs once when the class is initialised, before any instance exists; if the native
        // library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the activity
        // class cannot be used.
        System.loadLibrary("face_detect");
        Log.e(simpleName, "load library end.");
    }

    private CameraPreview cameraPreview;                                        // 攝像頭控制模塊
    private boolean cameraOpened;                                           // 是否已打開攝像頭
    /**
     * Counts only frames that pass the ready checks in onPreviewFrame and is never reset, so the
     * first-ten-frame skip applies only to the first detection run.
     */
    private int frameIndex = 0;                                            // 幀序號

    private boolean detectorInitialized;                                    // 是否已初始化活體模塊

    private String currentAnimation;                                            // 當前動畫名稱
    private DrawArcView arcView;                                   // 進度View
    private LottieAnimationView animationView;                          // 動畫View
    private GifImageView gifView;                         // 提示動畫View
    private GifDrawable gifDrawable;                          // gif動畫
    private WaveAnimationView waveView;                                   // 波紋View
    private PaFaceDetectorManager detectorManager;                               // SDK控制模塊
    private TextView tipTextView;                                   // 提示View
    private ImageButton closeButton;                                  // 關閉按鈕
    /**
     * Read by showTip to force the error colour whatever tip type is passed.
     */
    private boolean errorMode = false;                           // 是否錯誤模式
    private ActionDialog errorDialog;                                     // 異常彈框

    private View rootView;

    private PaFaceDetectFrame detectedFrame;

    private File imageDir;
    private ExecutorService executor = Executors.newCachedThreadPool();   // 多線程池

    private boolean paused = false;                           // 是否已暫停

    private LottieComposition mouthAnimation, nodAnimation, shakeAnimation, blinkAnimation;                                           // 動畫資源對象
    private boolean captureCompleted = false;                           // 是否已完成檢測

    private String faceImagePath;        // 保存圖片路徑名稱
    private String faceVideoPath; // 保存視頻路徑名稱
    /**
     * Comma-separated motion names such as "HEAD_NOD,EYE_BLINK,MOUTH_OPEN", rebuilt by each
     * startDetection and sent as the "motions" extra on success.
     */
    private String motions;

    private int bestFrameIndex = 0;
    /**
     * Picks which of the four motions is dropped from each run.
     */
    private SecureRandom random = new SecureRandom();    // 隨機生成活體動作序列

    /**
     * SDK callbacks that drive the UI and the final result; the motion codes 1002 to 1005 match
     * the codes startDetection hands to setMotions.
     */
    private final OnPaFaceDetectorListener detectorListener = new OnPaFaceDetectorListener() {

        @Override
        public void onDetectProgress(int progress, float score) {
            Log.i(FaceDetectActivity.logTag, "onDetectProgress," + score
                    + " ; " + progress);
            // The SDK score is passed to the arc as its value; the integer progress is only
            // logged.
            setProgress(score);
        }

        @Override
        public void onDetectTips(int tips, PaFaceDetectFrame entity) {
            super.onDetectTips(tips, entity);
            // Unknown tip codes map to an empty string, which leaves the previous tip text in
            // place; the motion GIF is hidden during a general tip.
            showTip(getTipMessage(tips), 1);
            changeAnimation("");
        }

        @Override
        public void onDetectFaceInfo(int i, PaFaceDetectFrame entity, int a,
                                     int b) {
            super.onDetectFaceInfo(i, entity, a, b);

        }

        @Override
        public void onDetectMotionTips(int result) {
            showTip(getTipMessage(result), 1);
            // Codes other than 1002 to 1006 leave the current animation untouched.
            if (result == 1003) {// 眨眨眼
                changeAnimation("blink.json");

            } else if (result == 1002) {// 張張嘴
                changeAnimation("mouth.json");
            } else if (result == 1004) {// 搖搖頭
                changeAnimation("shake.json");
            } else if (result == 1005) {// 點點頭
                changeAnimation("nod.json");
            } else if (result == 1006) {
                changeAnimation("");
            }
        }

        @Override
        public void onDetectMotionDone(int progress) {
            // Restarts the 25-second window once every motion is done, so the completion callback
            // must arrive within it or finishWithError(0) fires.
            timeoutTimer.start();
            changeAnimation("");
            tipTextView.setText("");
        }

        @Override
        public void onDetectComplete(int complete, PaFaceDetectFrame[] entity) {
            // On completion the timer is stopped, the first frame is written as face_0.jpg in the
            // app's external files directory, and the result screen is scheduled one second later.
            captureCompleted = true;
            timeoutTimer.cancel();

            FileOutputStream fos = null;
            boolean imageSaved = false;
            try {
                File faceFile = new File(getExternalFilesDir(null),
                        "face_0.jpg");
                // The old image is removed so that a failed write cannot leave a stale face from
                // an earlier run behind.
                if (faceFile.exists()) {
                    boolean deleteFile = faceFile.delete();
                    if (deleteFile)
                        Log.d(logTag, "Delete file: face_0.jpg");
                }

                // The path is stored before the image is encoded. If decoding or writing fails,
                // the exception is logged and the flow continues to the failure result instead.
                faceImagePath = faceFile.getAbsolutePath();
                fos = new FileOutputStream(faceImagePath);

                Bitmap bitmap = null;
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode; the
                // compress call then throws, the catch sets imageSaved to false and the failure
                // path is taken.
                bitmap = BitmapFactory.decodeByteArray(entity[0].imageFrame, 0, entity[0].imageFrame.length);

                // Quality 100 is the highest JPEG quality that Bitmap.compress accepts.
                imageSaved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                bitmap.recycle();
            } catch (Exception e) {
                imageSaved = false;
                Log.d(logTag, "Exception: " + e.toString());
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                }
            }

            detectedFrame = entity[0];
            // Copied into a final local because the anonymous Runnable below may only capture
            // effectively final variables.
            final boolean saved = imageSaved;
            onCaptureComplete();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Error code 22 is used only when saving failed; finishWithError maps it to
                    // error_code_22.
                    showResult(saved, 22);
                }
            }, 1000);
        }

        @Override
        public void onInterruptError(int i, List list) {
            super.onInterruptError(i, list);

            // Maps SDK interrupt codes to dialog codes: 3001 to 22, 3002 to 23, 3003 to 21, 3004
            // to 26, 3005 to 25 and 3006 to 24; any other code shows no dialog and is only logged.
            if (i == 3003) {
                showErrorDialog(21);
            } else if (i == 3002) {
                showErrorDialog(23);
            } else if (i == 3006) {
                showErrorDialog(24);
            } else if (i == 3001) {
                showErrorDialog(22);
            } else if (i == 3005) {
                showErrorDialog(25);
            } else if (i == 3004) {
                showErrorDialog(26);
            }

            Log.i(logTag, "videoFrameSize=" + list.size());
        }
    };


    /**
     * Swaps the hint GIF for a motion name, or hides both animation views for any other name such
     * as "". A repeated name returns at once, so per-frame callbacks do not reload the GIF. The
     * first call always proceeds because currentAnimation starts as null and equals(null) is
     * false.
     */
    private void changeAnimation(String fileName) {
        if (fileName.equals(this.currentAnimation)) {
            return;
        }
        try {
            currentAnimation = fileName;
            switch (fileName) {
                case "nod.json":
                    try {
                        gifDrawable = new GifDrawable(this.getResources(), R.drawable.nod_gif);
                        // A loop count of 0 makes the GIF repeat without end.
                        gifDrawable.setLoopCount(0);
                        gifDrawable.start();
                    } catch (IOException e) {
                        Log.d(logTag, "Exception: " + e);
                    }
                    // If loading threw, gifDrawable still holds the previous GIF, or null on first
                    // use, and that is what gets shown.
                    gifView.setImageDrawable(gifDrawable);
                    gifView.setVisibility(View.VISIBLE);

                    break;
                case "shake.json":
                    try {
                        gifDrawable = new GifDrawable(this.getResources(), R.drawable.shake_gif);
                        gifDrawable.setLoopCount(0);
                        gifDrawable.start();
                    } catch (IOException e) {
                        Log.d(logTag, "Exception: " + e);
                    }
                    gifView.setImageDrawable(gifDrawable);
                    gifView.setVisibility(View.VISIBLE);

                    break;
                case "blink.json":
                    try {
                        gifDrawable = new GifDrawable(this.getResources(), R.drawable.blink_gif);
                        gifDrawable.setLoopCount(0);
                        gifDrawable.start();
                    } catch (IOException e) {
                        Log.d(logTag, "Exception: " + e);
                    }
                    gifView.setImageDrawable(gifDrawable);
                    gifView.setVisibility(View.VISIBLE);

                    break;
                case "mouth.json":
                    try {
                        gifDrawable = new GifDrawable(this.getResources(), R.drawable.mouth_gif);
                        gifDrawable.setLoopCount(0);
                        gifDrawable.start();
                    } catch (IOException e) {
                        Log.d(logTag, "Exception: " + e);
                    }
                    gifView.setImageDrawable(gifDrawable);
                    gifView.setVisibility(View.VISIBLE);

                    break;
                default:
                    animationView.setVisibility(View.INVISIBLE);
                    gifView.setVisibility(View.INVISIBLE);
                    break;
            }

            // Runs for every switch, including the hiding case; -1 is Lottie's infinite repeat
            // count.
            animationView.setRepeatCount(-1);
            animationView.playAnimation();
        } catch (Exception e) {
            Log.e(logTag, "changeAnimationView error.", e);
        }
    }


    /**
     * 設置錯誤模式
     */
    private void setErrorMode(boolean isError) {
        // True hides the close button and turns the tip red; false restores the button and the
        // normal colour.
        errorMode = isError;
        if (isError) {
            closeButton.setVisibility(View.GONE);
            tipTextView.setTextColor(ContextCompat.getColor(this, R.color.color_error));
        } else {
            closeButton.setVisibility(View.VISIBLE);
            tipTextView.setTextColor(ContextCompat.getColor(this, R.color.color_normal));
        }
    }


    /**
     * 初始化SDK,及設置配置參數
     */
    private void initFaceDetector() {
        // Runs on the executor thread started by initDetectorAsync; the UI work it triggers is
        // pushed back to the main thread with runOnUiThread, and startDetection does the same.
        detectorManager = PaFaceDetectorManager.getInstance();

        detectorManager.setLoggerEnable(false);

        Map<String, String> extensionMap = new HashMap<String, String>();

        // SDK-specific option keys, all passed as strings, including numbers converted with
        // String.valueOf.
        extensionMap.put("isMultiFrameLive", "true");
        extensionMap.put("bomAllowShake", "true");
        extensionMap.put("bomAllowNod", "true");
        extensionMap.put("nodAllowShake", "true");
        extensionMap.put("allowChangeFace", "false");
        extensionMap.put("openFeatureCmp", "true");
        extensionMap.put("isPicEdgeCalculation", "true");
        extensionMap.put("qualityThr", String.valueOf(98));
        extensionMap.put("resizeWidth", String.valueOf(320));

        // Fixed detection thresholds handed to the SDK unchanged through the builder.
        LiveFaceConfig config = new LiveFaceConfig.LiveFaceConfigBuilder()
                .farThreshold(0.45f).closeThreshold(0.7f).yawThreshold(15)
                .rollThreshold(15).pitchThreshold(15)
                .centerDistanceThreshold(130).blurThreshold(4f).darkThreshold(45)
                .brightnessThreshold(240).extensionMap(extensionMap).build();

        detectorInitialized = detectorManager.initFaceDetector(this, config);

        Log.i(logTag, "initFaceDetector--initSuccess=" + detectorInitialized);
        // On failure the listener is never registered and detection never starts; error dialog 7
        // offers finish or retry.
        if (!detectorInitialized) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showErrorDialog(7);
                }
            });
            return;
        }
        // The listener is registered before startDetection so that callbacks for the first
        // processed frames reach it.
        detectorManager.setOnFaceDetectorListener(detectorListener);
        startDetection();
    }


    /**
     * 异步初始化底层SDK
     */
    private void initDetectorAsync() {
        // Keeps SDK initialisation off the thread that runs initViews(Bundle); the submitted
        // task's Future is not kept.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                initFaceDetector();
            }
        });
    }


    /**
     * 配置攝像頭預覽視圖
     */
    private void setupPreview(FrameLayout previewLayout) {
        // Sizes the preview at 3:4 from the screen size. For example, 1080x2340 leaves 1260 px
        // below a square, so the width stays 1080 and the height is 1440. On 1080x1200 the gap is
        // 120, which is 230 or less, so the width shrinks to 756 and the height to 1008.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);

        int viewWidth = point.x;
        int blankHeight = point.y - viewWidth;
        if (blankHeight <= 230) {
            viewWidth = (int) (viewWidth * 0.7);
        }
        int viewHeight = viewWidth * 4 / 3;

        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                viewWidth, viewHeight);
        cameraPreview = new CameraPreview(this);
        cameraPreview.addPreviewTo(previewLayout, layoutParam);
        // Registers this activity for raw frames, which onPreviewFrame then gates and forwards.
        cameraPreview.setFrameListener(this);

        float arcX = point.x / 2.0f;
        float arcY = viewWidth / 2.0f;
        float arcRadius = viewHeight / 2.0f;
        // Passes the screen centre x, half the preview height and half the preview width, in that
        // order.
        arcView.setCenterAndSize(arcX, arcRadius, arcY);
    }

    /**
     * 加載動畫資源
     */
    private void loadAnimations() {
        // Each composition loads synchronously on the calling thread, after the SDK initialisation
        // has already been queued.
        mouthAnimation = LottieComposition.Factory.fromFileSync(this, "mouth.json");
        nodAnimation = LottieComposition.Factory.fromFileSync(this, "nod.json");
        shakeAnimation = LottieComposition.Factory.fromFileSync(this, "shake.json");
        blinkAnimation = LottieComposition.Factory.fromFileSync(this, "blink.json");
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        FrameLayout previewLayout = (FrameLayout) findViewById(R.id.preview_layout);
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        gifView = (GifImageView) findViewById(R.id.gif_view);

        waveView = (WaveAnimationView) findViewById(R.id.wave_view);
        tipTextView = (TextView) findViewById(R.id.tip_text);
        closeButton = (ImageButton) findViewById(R.id.close_button);
        // Closing follows the same path as the back key: detection stops and the activity finishes
        // without sending a broadcast.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDetection();
            }
        });
        // On API 35 and above, a 32 dp top margin is applied in pixels; at density 2.75 that is 88
        // px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewGroup.MarginLayoutParams marginParams =
                    (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
            int topMargin = (int) (32 * getResources().getDisplayMetrics().density);
            marginParams.topMargin = topMargin;
            closeButton.setLayoutParams(marginParams);
        }

        arcView = (DrawArcView) findViewById(R.id.arc_view);

        // Needs arcView, so it must run after the findViewById above.
        setupPreview(previewLayout);

        // 創建以SDK版本命名的目錄
        imageDir = new File(getExternalFilesDir(null),
                PaFaceDetectorManager.getInstance().getVersion());
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        // The video path is built here and only sent as the "faceVideoName" extra of the success
        // broadcast.
        faceVideoPath = getExternalFilesDir(null) + "/video/face.mp4";
    }

    /**
     * 取消活體檢測
     */
    private void cancelDetection() {
        // detectorManager is null until the worker thread's initialisation assigns it, so
        // cancelling before then only resets the UI and finishes.
        if (detectorManager != null) {
            detectorManager.stopFaceDetect();
        }
        setErrorMode(false);
        setProgress(0F);
        changeAnimation("");

        finish();
    }

    /**
     * 显示错误信息
     */
    private void showErrorDialog(final int error) {
        // Detection and the timeout are stopped before the dialog appears, so no timeout fires
        // while it is shown.
        setErrorMode(false);
        setProgress(0F);

        if (detectorManager != null) {
            detectorManager.stopFaceDetect();
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        // Only one dialog is shown at a time; a second error still stops detection but keeps the
        // dialog already showing.
        if (errorDialog != null && errorDialog.isDialogShowing()) {
            return;
        }
        errorDialog = new ActionDialog(error);

        errorDialog.setPrimaryListener(new ActionDialog.PrimaryActionListener() {
            @Override
            public void onPrimaryClick() {
                // The primary action finishes the activity without sending any broadcast.
                finish();
            }
        });

        errorDialog.setSecondaryListener(new ActionDialog.SecondaryActionListener() {
            @Override
            public void onSecondaryClick() {
                // Cleared before restarting so that onResume and later errors no longer see a
                // dialog as showing.
                errorDialog = null;
                try {
                    startDetection();
                } catch (Exception e) {
                    Log.e(logTag, "startFaceDetect error.", e);
                }
            }
        });

        errorDialog.show(getSupportFragmentManager(), null);

        changeAnimation("");
    }

    /**
     * 显示提示語
     */
    private void showTip(String msg, int type) {
        // Error mode overrides the type; type 1 gives the normal colour, type 2 the highlight
        // colour, and other types keep the current colour.
        if (errorMode) {
            tipTextView.setTextColor(ContextCompat.getColor(this, R.color.color_error));
        } else {
            switch (type) {
                case 1:
                    tipTextView.setTextColor(ContextCompat.getColor(this, R.color.color_normal));

                    break;
                case 2:
                    tipTextView.setTextColor(ContextCompat.getColor(this, R.color.color_highlight));

                    break;
            }
        }
        // A null or empty message changes only the colour and keeps the previous text.
        if (msg != null && !"".equals(msg)) {
            tipTextView.setText(msg);
        }
    }

    /**
     * 隨機設置檢測活體動作並開始檢測
     */
    private void startDetection() {
        // Runs on the UI thread because it is also called from the SDK init worker thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    IdGenerator.getCurrentId();
                    String[] s = {"openMouth", "blinkEye", "shakeHead",
                            "nodHead"};
                    List<String> list = new ArrayList<String>(Arrays.asList(s));
                    // Removing one random index from four leaves three motions. For example,
                    // removing index 2 ("shakeHead") leaves 1002, 1003 and 1005; a shuffle to
                    // 1005, 1002, 1003 builds "HEAD_NOD,MOUTH_OPEN,EYE_BLINK," and the trim below
                    // drops the final comma.
                    list.remove(random.nextInt(4));
                    List<Integer> motionList = new ArrayList<Integer>();
                    for (String key : list) {
                        switch (key) {
                            case "openMouth":
                                motionList.add(1002);
                                break;
                            case "blinkEye":
                                motionList.add(1003);
                                break;
                            case "shakeHead":
                                motionList.add(1004);
                                break;
                            case "nodHead":
                                motionList.add(1005);
                                break;
                        }
                    }
                    Collections.shuffle(motionList);

                    motions = "";
                    for (int i = 0; i < motionList.size(); i++) {
                        switch (motionList.get(i).intValue()) {
                            case 1002:
                                motions += "MOUTH_OPEN,";
                                break;
                            case 1003:
                                motions += "EYE_BLINK,";
                                break;
                            case 1004:
                                motions += "HEAD_SHAKE,";
                                break;
                            case 1005:
                                motions += "HEAD_NOD,";
                                break;
                        }
                    }
                    if (motions != null && motions.length() > 0 && motions.charAt(motions.length() - 1) == ',') {
                        motions = motions.substring(0, motions.length() - 1);
                    }
                    // The motion order must reach the SDK before startFaceDetect begins detection.
                    detectorManager.setMotions(motionList);

                    detectorManager.startFaceDetect();
                    // A new 25-second window starts each time detection starts; if anything above
                    // throws, the error is only logged and the timer is not started.
                    timeoutTimer.start();

                } catch (Exception e) {
                    // A failed start leaves the screen without detection, timer or dialog.
                    Log.e(logTag, "startFaceDetect exception:" + e.getMessage());
                }
            }
        });
    }

    /**
     * 通知檢測失敗並結束頁面
     */
    private void finishWithError(int errorCode) {
        // Stops detection, sends "EKYC_FACE_FAIL" with no extras, shows the message for the code
        // and finishes.
        if (detectorManager != null) {
            detectorManager.stopFaceDetect();
        }

        Intent intent = new Intent();
        intent.setAction("EKYC_FACE_FAIL");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Code 0 comes from the timeout timer, 7 from a failed SDK initialisation and 11 from the
        // camera check in onResume; any code not listed gives an empty message.
        String msg = (errorCode == 21) ? getString(R.string.error_code_21)
                : (errorCode == 0) ? getString(R.string.error_timeout)
                : (errorCode == 22) ? getString(R.string.error_code_22)
                : (errorCode == 23) ? getString(R.string.error_code_23)
                : (errorCode == 24) ? getString(R.string.error_code_24)
                : (errorCode == 25) ? getString(R.string.error_code_25)
                : (errorCode == 26) ? getString(R.string.error_code_26)
                : (errorCode == 1) ? getString(R.string.error_code_1)
                : (errorCode == 5) ? getString(R.string.error_code_5)
                : (errorCode == 6) ? getString(R.string.error_code_6)
                : (errorCode == 7) ? getString(R.string.error_init_failed)
                : (errorCode == 8) ? getString(R.string.error_code_8)
                : (errorCode == 101) ? getString(R.string.error_code_101)
                : (errorCode == 9) ? getString(R.string.error_code_9)
                : (errorCode == 10) ? getString(R.string.error_code_10)
                : (errorCode == 12) ? getString(R.string.error_code_12)
                : (errorCode == 11) ? getString(R.string.error_camera_unavailable)
                : "";

        showToast(msg);
        finish();
    }

    /**
     * 捕获完成后停止提示动画与计时
     */
    private void onCaptureComplete() {
        changeAnimation("");

        // Called before showResult, which later sets the wave status to 2.
        waveView.setAnimationStatus(0);
        timeoutTimer.cancel();
    }

    /**
     * 显示最终结果
     */
    private void showResult(final boolean success, final int errorCode) {
        // The result is acted on only when the wave animation reports it has finished, not when
        // showResult is called.
        waveView.setOnFinishListener(new WaveAnimationView.OnFinishListener() {

            @Override
            public void onFinish() {
                // Clears every pending callback and message on the handler that the wave view
                // returns.
                waveView.getHandler().removeCallbacksAndMessages(null);
                if (success) {
                    Intent intent = new Intent();
                    intent.setAction("EKYC_FACE_DONE");
                    // Sends the image path whether or not the JPEG was written, but this branch is
                    // reached only when it was.
                    intent.putExtra("faceImageName", faceImagePath);
                    intent.putExtra("faceVideoName", faceVideoPath);
                    intent.putExtra("motions", motions);
                    Log.i(logTag, faceVideoPath);
                    LocalBroadcastManager.getInstance(FaceDetectActivity.this).sendBroadcast(intent);
                    finishActivity();
                } else {
                    finishWithError(errorCode);
                }
            }
        });

        waveView.setAnimationStatus(2);
    }

    @Override
    public void onPreviewFrame(byte[] frame) {
        // Frames are dropped until onResume has found the camera ready and the worker thread has
        // initialised the SDK.
        if (!cameraOpened || !detectorInitialized) {
            return;
        }
        frameIndex++;
        // The first ten gated frames are skipped; the eleventh is sent with index 11.
        if (frameIndex <= 10) {
            return;
        }
        // The camera id, preview size and rotation are read for every frame, so changes after
        // reopening the camera are picked up.
        detectorManager.detectPreviewFrame(frameIndex, frame, cameraPreview.getCameraId(),
                cameraPreview.getPreviewWidth(), cameraPreview.getPreviewHeight(),
                cameraPreview.getRotation());
    }

    /**
     * Turns SDK tip and motion codes into localised strings; 2001 reuses the 1001 text, and
     * unknown codes return "" so showTip keeps the old text.
     */
    public String getTipMessage(int errorCode) {
        switch (errorCode) {
            case 1001:
                return getString(R.string.tip_code_1001);
            case 1002:
                return getString(R.string.tip_open_mouth);
            case 1003:
                return getString(R.string.tip_blink);
            case 1004:
                return getString(R.string.tip_shake_head);
            case 1005:
                return getString(R.string.tip_nod_head);
            case 1006:
                return getString(R.string.tip_code_1006);
            case 1023:
                return getString(R.string.tip_code_1023);
            case 2001:
                return getString(R.string.tip_code_1001);
            case 2002:
                return getString(R.string.tip_code_2002);
            case 2003:
                return getString(R.string.tip_code_2003);
            case 2004:
                return getString(R.string.tip_code_2004);
            case 2005:
                return getString(R.string.tip_code_2005);
            case 2006:
                return getString(R.string.tip_code_2006);
            case 2007:
                return getString(R.string.tip_code_2007);
            case 2008:
                return getString(R.string.tip_code_2008);
            case 2009:
                return getString(R.string.tip_code_2009);
            case 2010:
                return getString(R.string.tip_code_2010);
            case 2011:
                return getString(R.string.tip_code_2011);
            case 2012:
                return getString(R.string.tip_code_2012);
            case 2013:
                return getString(R.string.tip_code_2013);
            case 2014:
                return getString(R.string.tip_code_2014);
            case 2015:
                return getString(R.string.tip_code_2015);
            case 2016:
                return getString(R.string.tip_code_2016);
            case 2017:
                return getString(R.string.tip_code_2017);
            case 2018:
                return getString(R.string.tip_code_2018);
            case 2019:
                return getString(R.string.tip_code_2019);
            case 2020:
                return getString(R.string.tip_code_2020);
            case 2021:
                return getString(R.string.tip_code_2021);
            case 2022:
                return getString(R.string.tip_code_2022);
            default:
                return "";
        }
    }

    /**
     * Sets the arc to the given value rather than adding to it; callers pass the SDK score, or 0
     * to reset.
     */
    public void setProgress(float incrementProgressBy) {
        arcView.setProgress(incrementProgressBy);
    }

    /**
     * Lasts 25 seconds; the 500 ms ticks do nothing, and only expiry acts, by finishing with the
     * timeout code 0.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(25000L, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            finishWithError(0);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "onDestroy");
        // The camera is released only if onResume found it ready.
        if (this.cameraOpened && this.cameraPreview != null) {
            this.cameraPreview.stopPreview();
            this.cameraPreview.release();
        }
        // 釋放SDK資源
        if (detectorInitialized) {
            detectorManager.release();
        }

        if (animationView != null) {
            animationView.cancelAnimation();
        }
        if (gifDrawable != null) {
            gifDrawable.stop();
        }

        if (errorDialog != null && errorDialog.isDialogShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        try {
            // The timer is nulled after cancelling; showErrorDialog checks for null before
            // cancelling it.
            timeoutTimer.cancel();
            timeoutTimer = null;
        } catch (Exception e) {
            Log.e(logTag, "timer.cancel() error.", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled; repeats from holding the key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            cancelDetection();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        Log.i(logTag, "onPause");
        super.onPause();
        // Marks a detection to restart only when the SDK is initialised; onResume then restarts it
        // with a newly drawn motion set.
        if (detectorInitialized) {
            detectorManager.stopFaceDetect();
            timeoutTimer.cancel();
            paused = true;
        }
        if (this.cameraPreview != null) {
            this.cameraPreview.stopPreview();
        }
        changeAnimation("");
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The camera is reopened on every resume, and cameraOpened is reassigned from isReady in
        // the condition below, which gates onPreviewFrame.
        if (this.cameraPreview != null) this.cameraPreview.openCamera();
        if (this.cameraPreview != null && !(this.cameraOpened = this.cameraPreview.isReady())) {
            this.showErrorDialog(11);
        }

        // While a dialog is showing, including the camera dialog just opened, the restart is
        // skipped and paused stays true for the next resume.
        if (errorDialog != null && errorDialog.isDialogShowing()) {
            return;
        }

        // On first launch paused is false, so detection is started by the SDK init thread rather
        // than here.
        if (paused) {
            startDetection();
            paused = false;
        }
        setProgress(0F);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The "locale" extra sets both the default Locale and the resource configuration, so later
        // getString calls return that language.
        String locale = getIntent().getStringExtra("locale");
        Locale locale2 = new Locale(locale);
        Locale.setDefault(locale2);
        Resources resources = this.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale2);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        // Views are created first because the SDK init thread, once it succeeds, starts detection
        // and its callbacks update them.
        initViews();
        initDetectorAsync();
        loadAnimations();
    }

    @Override
    protected void setupListeners() {
        // Only looks up the root view; no listeners are attached here.
        rootView = findViewById(R.id.root_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_detect;
    }

}
