/*
 * Shared 80 by 36 plate input size, together with its height-to-width ratio.
 */
package app.recognize;

import android.util.Size;

public final class PlateInputSizes {

    private static final Size size = new Size(80, 36);

    /**
     * The float cast avoids integer division, so 36 / 80 gives 0.45 rather than 0.
     */
    private static final float aspectRatio = (float) size.getHeight() / size.getWidth();

    public static float getAspectRatio() {
        return aspectRatio;
    }

    public static Size getSize() {
        return size;
    }

}
