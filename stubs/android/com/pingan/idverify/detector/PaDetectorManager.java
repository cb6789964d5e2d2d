// Stand-in for the PingAn ID-card verify SDK's detector manager (com.pingan.idverify.detector),
// which no registry serves. f(...) is the SDK's init entry under the name the app calls it by:
// it checks the app key/secret and the detection settings and returns 0 when the detector is ready.
// A device stand-in: it does no card analysis. detectCard finds the card filling the guide window
// of any frame once initialised; verifyCard passes a complete set of pictures with the SDK's top
// scores (a test may set others with setScores) and fails an incomplete one.
package com.pingan.idverify.detector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.pingan.idverify.Vertices;
import com.pingan.idverify.VerticesDetectionResultNew;
import com.valdenix.hcesdk.facecapture.DetectionConfig;
import com.valdenix.hcesdk.idcard.CardResult;

public final class PaDetectorManager {
    private static DetectionConfig config;
    private static String idVersion = "2018";
    private static float[] scores = {1f, 1f, 1f, 1f, 1f};

    private PaDetectorManager() {}

    /** 0 = ready; 1 = missing context/config; 2 = missing app key or secret. */
    public static synchronized int f(Context context, DetectionConfig detectionConfig, String appKey, String appSecret) {
        if (context == null || detectionConfig == null) return 1;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) return 2;
        config = detectionConfig;
        return 0;
    }

    /** The card found in frame (its corners and the card cut out), or null before f(...) succeeded. */
    public static synchronized VerticesDetectionResultNew detectCard(Bitmap frame, Rect window) {
        if (config == null || frame == null) return null;
        Rect r = new Rect(window);
        if (!r.intersect(0, 0, frame.getWidth(), frame.getHeight()) || r.isEmpty()) return null;
        VerticesDetectionResultNew result = new VerticesDetectionResultNew();
        result.cardType = 1;
        result.vertices = new Vertices(r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom);
        result.outImg = Bitmap.createBitmap(frame, r.left, r.top, r.width(), r.height());
        return result;
    }

    /** The verdict on front, flash, two angle pictures and the cropped card: success needs all five. */
    public static synchronized CardResult verifyCard(Bitmap front, Bitmap flash, Bitmap angle2, Bitmap angle3, Bitmap cropped) {
        boolean complete = config != null && front != null && flash != null && angle2 != null && angle3 != null && cropped != null;
        return new CardResult(complete, idVersion, scores[0], scores[1], scores[2], scores[3], scores[4]);
    }

    /** For tests: the ID version and scores (minPhoto, ink, grating, hk, hologram) the SDK gives the next cards. */
    public static synchronized void setScores(String version, float... values) {
        idVersion = version;
        scores = values.clone();
    }
}
