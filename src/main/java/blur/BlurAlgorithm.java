package blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A way of blurring the downscaled snapshot a BlurView shows.
 */
public interface BlurAlgorithm {
    /**
     * Blurs the bitmap, in place when canModifyBitmap() is true, and returns the blurred bitmap.
     */
    Bitmap blur(Bitmap bitmap, float blurRadius);

    void destroy();

    /** Both algorithms blur the snapshot in place. */
    default boolean canModifyBitmap() {
        return true;
    }

    default Bitmap.Config getSupportedBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    /**
     * How much the snapshot is scaled down before blurring.
     */
    float scaleFactor();

    /**
     * Draws the blurred bitmap (already scaled by the caller) on the view's canvas.
     */
    void render(Canvas canvas, Bitmap bitmap);
}
