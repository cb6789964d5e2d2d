/*
 * Carries one bitmap together with a region id and two PointF arrays. They are set either all at
 * once by the four-argument constructor or one at a time through the setters.
 */
package app.reward.data;

import android.graphics.Bitmap;
import android.graphics.PointF;

public final class ImageRegion {
    private Bitmap bitmap;
    private int regionId;
    private PointF[] points;
    private PointF[] cornerPoints;

    public ImageRegion() {
        // The no-argument constructor sets regionId to 9999 and leaves the bitmap and both point
        // arrays null until a setter fills them.
        this.regionId = 9999;
    }

    /**
     * The bitmap and both arrays are stored by reference, so later edits to the caller's arrays
     * show through the getters.
     */
    public ImageRegion(int regionId, Bitmap bitmap, PointF[] points, PointF[] cornerPoints) {
        this.regionId = regionId;
        this.bitmap = bitmap;
        this.points = points;
        this.cornerPoints = cornerPoints;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRegionId() {
        return regionId;
    }

    public PointF[] getPoints() {
        return points;
    }

    public PointF[] getCornerPoints() {
        return cornerPoints;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setPoints(PointF[] points) {
        this.points = points;
    }

    public void setCornerPoints(PointF[] cornerPoints) {
        this.cornerPoints = cornerPoints;
    }
}
