/*
 * Captures pictures of an ID card through the legacy Camera API and returns them to the caller for
 * the ID-verify SDK. Each preview frame is converted from NV21 to a bitmap and rotated to the
 * display orientation. The SDK then checks it for a card inside a centred, card-shaped window. A
 * card that is found advances the step, and the two angle steps also require the guide circle to
 * be aimed. The step counter indexes both the captures array and the tip shown, and the torch is
 * lit only during the flash step. Reaching the last step has the SDK verify the five pictures,
 * writes them to the cache directory and finishes with the result.
 */
package com.caltania.pinganekyc.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caltania.pinganekyc.ui.widget.AngleGuideBackgroundView;
import com.caltania.pinganekyc.ui.widget.AngleGuideMovableCircle;
import com.caltania.pinganekyc.ui.widget.BackgroundView;
import com.caltania.projectPCL.R;
import com.pingan.idverify.VerticesDetectionResultNew;
import com.pingan.idverify.detector.PaDetectorManager;
import com.valdenix.hcesdk.idcard.CardResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import app.layout.LayoutMode;

/**
 * HKID card capture of the eKYC registration. RegistrationActivity starts it for result (request 9201,
 * extra "locale") once the ID-verify SDK is initialised (PaDetectorManager). The camera preview shows
 * behind a card-shaped window; the SDK looks for the card in each preview frame. Four pictures are
 * taken in turn: the front side, the front side with the torch on, and the card seen from two angles
 * (the guide circle turns green when the card is aimed); the card cut out of the front picture is the
 * fifth. The files go back as "correctedImage1".."correctedImage5" (front, flash, second angle, third
 * angle, cropped) and the SDK's verdict on them as "cardResult". Close or Back cancels.
 */
public class CameraActivity extends AppCompatActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = "HkIdCard_Camera";
    /** A HKID card is 85.6 x 54 mm. */
    private static final float CARD_RATIO = 85.6f / 54f;
    /**
     * Step values double as indices into captures; slot 4 holds the cropped card, and it is filled
     * only at the front step.
     */
    private static final int STEP_FRONT = 0, STEP_FLASH = 1, STEP_ANGLE_2 = 2, STEP_ANGLE_3 = 3, STEP_DONE = 4;

    private CameraController cameraController;
    private SurfaceView previewView;
    private BackgroundView backgroundView;
    private AngleGuideBackgroundView angleGuide;
    private AngleGuideMovableCircle angleCircle;
    private TextView tipText;

    /** front, flash, second angle, third angle, cropped */
    private final Bitmap[] captures = new Bitmap[5];
    /**
     * Kept across onPause and onResume, so a reopened camera carries on at the same step.
     */
    private int step = STEP_FRONT;
    /**
     * Preview size in the camera's own orientation, before rotation; the frame length check and
     * aim both rely on it.
     */
    private int previewWidth, previewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String locale = getIntent().getStringExtra("locale");
        // The locale is applied before setContentView so the inflated layout and the tip strings
        // use it.
        if (locale != null) {
            Configuration config = getResources().getConfiguration();
            config.setLocale(new Locale(locale));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_hkid_camera);
        previewView = findViewById(R.id.sv_camera_preview);
        backgroundView = findViewById(R.id.v_camera_background);
        angleGuide = findViewById(R.id.v_angle_guide);
        angleCircle = findViewById(R.id.v_angle_circle);
        tipText = findViewById(R.id.tv_camera_tip);
        ImageButton closeButton = findViewById(R.id.btn_camera_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        previewView.getHolder().addCallback(this);
        cameraController = new CameraController(this);
        // Runs before the camera opens, so the first tip and guides show at once.
        showStep();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before layout the preview view has a width of 0, so the display size is passed instead.
        cameraController.openCamera(previewView.getWidth() > 0 ? previewView.getWidth() : getResources().getDisplayMetrics().widthPixels,
                previewView.getHeight() > 0 ? previewView.getHeight() : getResources().getDisplayMetrics().heightPixels);
        Camera camera = cameraController.getCamera();
        // With no camera the activity shows a short message and cancels straight away.
        if (camera == null) {
            Toast.makeText(this, R.string.error_camera_unavailable, Toast.LENGTH_SHORT).show();
            cancel();
            return;
        }
        Camera.Size size = cameraController.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        camera.setPreviewCallback(this);
        attachPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on every pause and reopened in onResume.
        cameraController.releaseCamera();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void attachPreview() {
        Camera camera = cameraController.getCamera();
        // The surface may not exist yet in onResume; surfaceCreated calls this again, so whichever
        // comes last attaches the preview.
        if (camera != null && previewView.getHolder().getSurface() != null && previewView.getHolder().getSurface().isValid()) {
            try {
                camera.setPreviewDisplay(previewView.getHolder());
            } catch (Exception e) {
                Log.d(TAG, "setPreviewDisplay: " + e);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        attachPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** The tip and guides of the current step. */
    private void showStep() {
        boolean angle = step == STEP_ANGLE_2 || step == STEP_ANGLE_3;
        angleGuide.setVisibility(angle ? View.VISIBLE : View.GONE);
        angleCircle.setVisibility(angle ? View.VISIBLE : View.GONE);
        angleCircle.setAimed(false);
        int tip = step == STEP_FRONT ? R.string.hkid_camera_tip_front
                : step == STEP_FLASH ? R.string.hkid_camera_tip_flash
                : step == STEP_ANGLE_2 ? R.string.hkid_camera_tip_angle_2
                : step == STEP_ANGLE_3 ? R.string.hkid_camera_tip_angle_3 : R.string.hkid_camera_tip_done;
        tipText.setText(tip);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // An NV21 frame needs width*height*3/2 bytes, for example 460800 for 640x480; shorter
        // buffers, and any frame after the last step, are skipped.
        if (step == STEP_DONE || data == null || data.length < previewWidth * previewHeight * 3 / 2) {
            return;
        }
        Bitmap frame = rotate(toBitmap(data, previewWidth, previewHeight), cameraController.getDisplayOrientation());
        Rect window = cardWindow(frame.getWidth(), frame.getHeight());
        backgroundView.setHighlight(toView(window, frame), LayoutMode.RECT);
        VerticesDetectionResultNew card = PaDetectorManager.detectCard(frame, window);
        // When no card is in the window, a hint replaces the tip and the step stays the same; the
        // step's own tip comes back only when showStep runs on the next advance.
        if (card == null || card.vertices == null) {
            tipText.setText(R.string.hkid_camera_tip_no_card);
            return;
        }
        if ((step == STEP_ANGLE_2 || step == STEP_ANGLE_3) && !aim(card, window)) {
            return;
        }
        // The whole frame is stored, not a crop; only the front step also keeps the SDK's cut-out
        // card, in slot 4.
        captures[step] = frame;
        if (step == STEP_FRONT) {
            captures[4] = card.outImg;
        }
        step++;
        // step has already been advanced here, so the torch turns on when the flash step begins
        // and off when it ends.
        setTorch(step == STEP_FLASH);
        showStep();
        if (step == STEP_DONE) {
            finishCapture();
        }
    }

    /**
     * Moves the guide circle by how far the card's centre is off the window's centre and tells
     * whether the circle is inside the guide ring (the card is aimed).
     */
    private boolean aim(VerticesDetectionResultNew card, Rect window) {
        float[] v = card.vertices.getRawVertices();
        boolean upright = cameraController.getDisplayOrientation() % 180 == 0;
        // Averaging the four corners gives the card's centre. Its offset from the window's centre
        // is scaled to view pixels by the rotated frame's size, which is previewWidth wide when
        // upright and previewHeight wide when turned 90 degrees.
        float dx = ((v[0] + v[2] + v[4] + v[6]) / 4f - window.exactCenterX())
                * backgroundView.getWidth() / (float) (upright ? previewWidth : previewHeight);
        float dy = ((v[1] + v[3] + v[5] + v[7]) / 4f - window.exactCenterY())
                * backgroundView.getHeight() / (float) (upright ? previewHeight : previewWidth);
        PointF centre = angleGuide.getCenter();
        angleCircle.setX(centre.x + dx - angleCircle.getWidth() / 2f);
        angleCircle.setY(centre.y + dy - angleCircle.getHeight() / 2f);
        // The card counts as aimed when the offset's length, for example 50 for dx 30 and dy 40,
        // is no more than what angleGuide.getInsetFromOuter returns for the circle's radius.
        boolean aimed = Math.hypot(dx, dy) <= angleGuide.getInsetFromOuter(angleCircle.getRadius());
        angleCircle.setAimed(aimed);
        return aimed;
    }

    private void setTorch(boolean on) {
        try {
            Camera.Parameters parameters = cameraController.getParameters();
            // Devices without a torch mode are skipped, and a rejected change is only logged, so
            // capture carries on without light.
            if (parameters.getSupportedFlashModes() != null
                    && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                cameraController.getCamera().setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "torch: " + e);
        }
    }

    /** Saves the five pictures and returns them with the SDK's verdict. */
    private void finishCapture() {
        // Verification uses the bitmaps in memory and runs before any file is written.
        CardResult cardResult = PaDetectorManager.verifyCard(captures[0], captures[1], captures[2], captures[3], captures[4]);
        Intent result = new Intent();
        result.putExtra("cardResult", cardResult);
        for (int i = 0; i < captures.length; i++) {
            // Files are numbered from 1, so slot 0 becomes hkid_capture_1.jpg under the extra
            // correctedImage1.
            File file = new File(getCacheDir(), "hkid_capture_" + (i + 1) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                captures[i].compress(Bitmap.CompressFormat.JPEG, 90, out);
                // The path extra is set only after compress returns. A picture that fails to save
                // is logged and its extra is left out, but the result is still RESULT_OK.
                result.putExtra("correctedImage" + (i + 1), file.getAbsolutePath());
            } catch (Exception e) {
                Log.d(TAG, "save picture " + (i + 1) + ": " + e);
            }
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /** The card-shaped window in the middle of a frame: 80 % of its width. */
    private static Rect cardWindow(int width, int height) {
        // Takes the largest card-ratio box that fits the frame and keeps 80% of it: a 720x1280
        // frame gives a 576x363 window from (72, 458) to (648, 821).
        int w = (int) (Math.min(width, height * CARD_RATIO) * 0.8f);
        int h = (int) (w / CARD_RATIO);
        return new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    /** A frame rectangle in the coordinates of the background view, which the preview fills. */
    private Rect toView(Rect r, Bitmap frame) {
        float sx = backgroundView.getWidth() / (float) frame.getWidth();
        float sy = backgroundView.getHeight() / (float) frame.getHeight();
        // Each axis is scaled on its own, from frame pixels to view pixels.
        return new Rect((int) (r.left * sx), (int) (r.top * sy), (int) (r.right * sx), (int) (r.bottom * sy));
    }

    private static Bitmap rotate(Bitmap frame, int degrees) {
        // Angles of 0 or 360 return the same bitmap without copying it.
        if (degrees % 360 == 0) {
            return frame;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // Filtering smooths the rotated pixels; at 90 or 270 degrees the width and height swap.
        return Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), m, true);
    }

    /** An NV21 preview frame (Y plane, then interleaved V/U at half resolution) as a bitmap. */
    static Bitmap toBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Chroma row y>>1 serves two luma rows, and each chroma row holds width bytes of V,U
            // pairs.
            int uv = width * height + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                // The conversion uses integer arithmetic scaled by 1024. Luma is offset by 16 and
                // floored at 0, chroma is centred on 128, and >>10 divides the scale back out
                // before each channel is clamped to 0..255.
                int luma = Math.max((nv21[y * width + x] & 0xff) - 16, 0) * 1192;
                // x & ~1 picks the pair shared by two neighbouring pixels: pixels 4 and 5 both
                // read V at byte 4 and U at byte 5 of the row.
                int v = (nv21[uv + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uv + (x & ~1) + 1] & 0xff) - 128;
                int r = clamp((luma + 1634 * v) >> 10);
                int g = clamp((luma - 833 * v - 400 * u) >> 10);
                int b = clamp((luma + 2066 * u) >> 10);
                argb[y * width + x] = Color.rgb(r, g, b);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(c, 255);
    }
}
