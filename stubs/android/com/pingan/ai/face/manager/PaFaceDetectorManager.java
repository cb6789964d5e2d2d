// Stand-in for the PingAn face-liveness SDK (com.pingan.ai.face), which no registry serves.
// A device stand-in: it does no face analysis. Once started it walks the requested motions in order,
// FRAMES_PER_MOTION preview frames each (tip, progress, done), then reports completion with the last
// preview frame converted to JPEG, which is what the app saves as the captured face. It records the session: the
// run's preview frames, as a Motion-JPEG MP4 (a frame each 1/30 s), go to <external files dir>/video/face.mp4, the
// file FaceDetectActivity sends on as the session's video.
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
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class PaFaceDetectorManager {
    static final int FRAMES_PER_MOTION = 5;
    private static final int FPS = 30;
    private static final byte[] MATRIX = ByteBuffer.allocate(36).putInt(0x10000).putInt(0).putInt(0)
            .putInt(0).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x40000000).array();
    private static PaFaceDetectorManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private LiveFaceConfig config;
    private OnPaFaceDetectorListener listener;
    private List<Integer> motions = new ArrayList<>();
    private boolean running;
    private int motionIndex;
    private int framesInMotion;
    private File video;
    private final List<byte[]> recorded = new ArrayList<>();

    public static synchronized PaFaceDetectorManager getInstance() {
        if (instance == null) instance = new PaFaceDetectorManager();
        return instance;
    }

    public void setLoggerEnable(boolean enable) {}

    public String getVersion() { return "stand-in-1.0"; }

    public synchronized boolean initFaceDetector(Context context, LiveFaceConfig config) {
        this.config = config;
        if (context != null) video = new File(context.getExternalFilesDir(null), "video/face.mp4");
        return context != null && config != null;
    }

    public synchronized void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) { this.listener = listener; }

    public synchronized void setMotions(List<Integer> motions) { this.motions = motions == null ? new ArrayList<>() : new ArrayList<>(motions); }

    public synchronized void startFaceDetect() {
        running = config != null;
        motionIndex = 0;
        framesInMotion = 0;
        recorded.clear();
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
        recorded.add(toJpeg(nv21, width, height));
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
        writeVideo(width, height);
        PaFaceDetectFrame frame = new PaFaceDetectFrame(recorded.get(recorded.size() - 1));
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

    /** The recorded JPEG frames as an MP4 file: ftyp, mdat (the frames), moov (one video track of MPEG-4 object type 0x6C, JPEG). */
    private void writeVideo(int width, int height) {
        int n = recorded.size(), size = 0;
        List<Object> sizes = new ArrayList<>();
        for (byte[] f : recorded) {
            sizes.add(f.length);
            size += f.length;
        }
        byte[] ftyp = box("ftyp", "isom", 0x200, "isommp41");
        byte[] esds = box("esds", 0, new byte[] {3, 21, 0, 1, 0, 4, 13, 0x6C, 0x11, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6, 1, 2});
        byte[] stbl = box("stbl",
                box("stsd", 0, 1, box("mp4v", new byte[6], (short) 1, new byte[16], (short) width, (short) height,
                        0x480000, 0x480000, 0, (short) 1, new byte[32], (short) 24, (short) -1, esds)),
                box("stts", 0, 1, n, 1), box("stsc", 0, 1, 1, n, 1),
                box("stsz", 0, 0, n, sizes.toArray()), box("stco", 0, 1, ftyp.length + 8));
        byte[] moov = box("moov", box("mvhd", 0, 0, 0, FPS, n, 0x10000, (short) 0x100, new byte[10], MATRIX, new byte[24], 2),
                box("trak", box("tkhd", 3, 0, 0, 1, 0, n, new byte[8], 0, 0, MATRIX, width << 16, height << 16),
                        box("mdia", box("mdhd", 0, 0, 0, FPS, n, 0x55C40000), box("hdlr", 0, 0, "vide", new byte[12], "VideoHandler\0"),
                                box("minf", box("vmhd", 1, new byte[8]), box("dinf", box("dref", 0, 1, box("url ", 1))), stbl))));
        video.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(video))) {
            out.write(ftyp);
            out.writeInt(8 + size);
            out.writeBytes("mdat");
            for (byte[] f : recorded) out.write(f);
            out.write(moov);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An MP4 box: its size, its type, then its fields big-endian (Integer 4 bytes, Short 2, String as ASCII, byte[] as it is, Object[] of Integers 4 bytes each). */
    private static byte[] box(String type, Object... fields) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(0);
            out.writeBytes(type);
            for (Object f : fields) {
                if (f instanceof Integer) out.writeInt((Integer) f);
                else if (f instanceof Short) out.writeShort((Short) f);
                else if (f instanceof String) out.writeBytes((String) f);
                else if (f instanceof Object[]) for (Object o : (Object[]) f) out.writeInt((Integer) o);
                else out.write((byte[]) f);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] box = bytes.toByteArray();
        ByteBuffer.wrap(box).putInt(box.length);
        return box;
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
