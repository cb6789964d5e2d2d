/*
 * Holds one shared 224 by 224 Size, and getSize() returns that same instance on every call.
 */
package app.recognize;

import android.util.Size;

public final class ClassifierInputSizes {

    private static final Size size = new Size(224, 224);

    public static Size getSize() {
        return size;
    }

}
