/*
 * Binds an integer face id to two PointF arrays given at construction; the arrays are stored by
 * reference, not copied.
 */
package com.valdenix.hcesdk.facecapture;

import android.graphics.PointF;

public class FaceContour {

    private int mFaceId;
    private PointF[] mOutline;
    private PointF[] mLandmarks;

    public FaceContour(int faceId, PointF[] outline, PointF[] landmarks) {
        mFaceId = faceId;
        mOutline = outline;
        mLandmarks = landmarks;
    }

    public int getFaceId() {
        return mFaceId;
    }
}
