/*
 * Holds layout and zoom defaults: corner radius 40, both margins 20, and sizes 100, 210 and 70. It
 * also holds a zoom step of 0.5 between scales of 0.2 and 1.6. Only the three zoom values have
 * setters, so every other value keeps its field default.
 */
package app.reward.data;

public class ViewConfig {

    private float cornerRadius = 40F;
    private float marginStart = 20F;
    private float marginEnd = 20F;

    private int minSize = 100;
    private int maxSize = 210;
    private int defaultSize = 70;

    /**
     * The zoom setters accept any float. Nothing keeps minScale below maxScale or keeps the step
     * positive.
     */
    private float zoomStep = 0.5F;
    private float minScale = 0.2F;
    private float maxScale = 1.6F;

    public int getDefaultSize() {
        return defaultSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMinSize() {
        return minSize;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public float getMarginEnd() {
        return marginEnd;
    }

    public float getMarginStart() {
        return marginStart;
    }

    public float getZoomStep() {
        return zoomStep;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setZoomStep(float zoomStep) {
        this.zoomStep = zoomStep;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }
}
