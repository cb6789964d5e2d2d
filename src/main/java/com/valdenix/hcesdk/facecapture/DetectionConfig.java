/*
 * Holds a fixed set of numeric tuning values, each readable through a getter, with defaults
 * assigned when an instance is built. Only ratio, threshold and scale can be changed through
 * setters, while timeout is a public field that callers can assign directly.
 */
package com.valdenix.hcesdk.facecapture;

public class DetectionConfig {

    public float getMaxScale() {
        return this.maxScale;
    }

    private float maxScale;
    private float guideWidth = 40.0F;
    private float guideTop = 20.0F;
    private float guideLeft = 20.0F;
    private float minScore = 0.5F;

    public float getRotationAngle() {
        return this.rotationAngle;
    }

    private float rotationAngle;
    private int maxFaceSize;

    public int getMaxFaceSize() {
        return this.maxFaceSize;
    }

    private int minFaceSize;

    public int getMinFaceSize() {
        return this.minFaceSize;
    }

    /**
     * Defaults to 80. Because the field is public, callers can change it without a setter, and
     * getTimeout returns whatever was last assigned.
     */
    public int timeout = 80;

    public int getTimeout() {
        return this.timeout;
    }

    public float getGuideWidth() {
        return this.guideWidth;
    }

    public float getGuideLeft() {
        return this.guideLeft;
    }

    public float getGuideTop() {
        return this.guideTop;
    }

    public float getRatio() {
        return this.ratio;
    }

    private float ratio;

    public float getThreshold() {
        return this.threshold;
    }

    private float threshold;

    public float getScale() {
        return this.scale;
    }

    private float scale;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getMinScore() {
        return this.minScore;
    }

    {
        // This block runs on every construction, after the field initializers above it in source
        // order, so these assignments are the defaults. Later calls to setThreshold, setScale or
        // setRatio replace the matching values.
        this.rotationAngle = 4.7124F;
        this.maxFaceSize = 210;
        this.minFaceSize = 100;
        this.threshold = 0.2F;
        this.scale = 1.6F;
        this.maxScale = 2.0F;
        this.ratio = 0.5F;

    }

}
