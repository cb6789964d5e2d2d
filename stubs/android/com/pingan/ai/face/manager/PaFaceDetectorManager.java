// Stand-in for the PingAn face-liveness SDK (com.pingan.ai.face), which no registry serves.
// A device stand-in: it does no face analysis. Once started it walks the requested motions in order,
// FRAMES_PER_MOTION preview frames each (tip, progress, done), then reports completion with the last
// preview frame converted to JPEG, which is what the app saves as the captured face.
package com.pingan.ai.face.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.pingan.ai.face.control.LiveFaceConfig;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PaFaceDetectorManager {
    static final int FRAMES_PER_MOTION = 5;
    private static PaFaceDetectorManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private LiveFaceConfig config;
    private OnPaFaceDetectorListener listener;
    private List<Integer> motions = new ArrayList<>();
    private boolean running;
    private int motionIndex;
    private int framesInMotion;

    public static synchronized PaFaceDetectorManager getInstance() {
        if (instance == null) instance = new PaFaceDetectorManager();
        return instance;
    }

    public void setLoggerEnable(boolean enable) {}

    public String getVersion() { return "stand-in-1.0"; }

    public synchronized boolean initFaceDetector(Context context, LiveFaceConfig config) {
        this.config = config;
        return context != null && config != null;
    }

    public synchronized void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) { this.listener = listener; }

    public synchronized void setMotions(List<Integer> motions) { this.motions = motions == null ? new ArrayList<>() : new ArrayList<>(motions); }

    public synchronized void startFaceDetect() {
        running = config != null;
        motionIndex = 0;
        framesInMotion = 0;
        if (running && !motions.isEmpty()) post(l -> l.onDetectMotionTips(motions.get(0)));
    }

    public synchronized void stopFaceDetect() { running = false; }

    public synchronized void release() {
        running = false;
        listener = null;
        config = null;
    }

    public synchronized void detectPreviewFrame(int index, byte[] nv21, int facing, int width, int height, int orientation) {
        if (!running || nv21 == null || nv21.length < width * height * 3 / 2) return;
        framesInMotion++;
        int total = Math.max(1, motions.size());
        float score = (motionIndex + framesInMotion / (float) FRAMES_PER_MOTION) / total;
        int progress = (int) (score * 100);
        post(l -> l.onDetectProgress(progress, Math.min(1f, score)));
        if (framesInMotion < FRAMES_PER_MOTION) return;
        framesInMotion = 0;
        if (motionIndex < motions.size()) {
            int done = motions.get(motionIndex);
            motionIndex++;
            post(l -> l.onDetectMotionDone(done));
            if (motionIndex < motions.size()) {
                int next = motions.get(motionIndex);
                post(l -> l.onDetectMotionTips(next));
                return;
            }
        }
        running = false;
        PaFaceDetectFrame frame = new PaFaceDetectFrame(toJpeg(nv21, width, height));
        post(l -> l.onDetectComplete(0, new PaFaceDetectFrame[]{frame}));
    }

    /** The NV21 preview frame (Y plane, then interleaved V/U) as a JPEG picture. */
    private static byte[] toJpeg(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            int uv = width * height + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max((nv21[y * width + x] & 0xff) - 16, 0) * 1192;
                int v = (nv21[uv + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uv + (x & ~1) + 1] & 0xff) - 128;
                argb[y * width + x] = Color.rgb(clamp((luma + 1634 * v) >> 10), clamp((luma - 833 * v - 400 * u) >> 10), clamp((luma + 2066 * u) >> 10));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(c, 255);
    }

    private interface Call { void on(OnPaFaceDetectorListener l); }

    private void post(Call call) {
        OnPaFaceDetectorListener l = listener;
        if (l != null) main.post(() -> call.on(l));
    }
}
