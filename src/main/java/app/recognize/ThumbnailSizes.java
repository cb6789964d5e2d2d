/*
 * Holds one shared 48 by 48 Size, returned by getSize().
 */
package app.recognize;

import android.util.Size;

public final class ThumbnailSizes {

    private static final Size size = new Size(48, 48);

    public static Size getSize() {
        return size;
    }

}
