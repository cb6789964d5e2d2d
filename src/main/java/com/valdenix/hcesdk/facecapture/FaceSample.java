/*
 * Carries one face capture result: an integer code, the captured Bitmap, left and right point
 * arrays, a scale, a name, a label and a preview Bitmap. Callers fill it either through the
 * four-argument constructor or through setters after the no-argument one. Name and label are also
 * public fields, so they can be assigned directly.
 */
package com.valdenix.hcesdk.facecapture;

import android.graphics.Bitmap;
import android.graphics.PointF;

public final class FaceSample {

    private int code;
    private Bitmap image;
    private PointF[] leftPoints;
    private PointF[] rightPoints;
    private float scale;
    public String name;
    public String label;
    private Bitmap preview;

    public FaceSample() {
        // Without arguments, the code starts at 9999 until setCode replaces it.
        this.code = 9999;
    }

    public final int getCode() {
        return this.code;
    }

    public final Bitmap getImage() {
        return this.image;
    }

    public final PointF[] getLeftPoints() {
        return this.leftPoints;
    }

    public final PointF[] getRightPoints() {
        return this.rightPoints;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview(Bitmap preview) {
        this.preview = preview;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setLeftPoints(PointF[] points) {
        this.leftPoints = points;
    }

    public void setRightPoints(PointF[] points) {
        this.rightPoints = points;
    }


    /**
     * Sets only the code, the image and the two point arrays; scale, name, label and preview keep
     * their Java defaults of 0 and null.
     */
    public FaceSample(int code, Bitmap image, PointF[] leftPoints, PointF[] rightPoints) {
        this.code = code;
        this.image = image;
        this.leftPoints = leftPoints;
        this.rightPoints = rightPoints;
    }

}
