package testsupport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native GIF decoder of pl.droidsonroids.gif (an Android-only library, libpl_droidsonroids_gif.so,
 * which cannot load on the JVM): with the package instrumented (@Config instrumentedPackages "pl.droidsonroids.gif")
 * its native calls answer nothing; this gives every GIF a 1x1 first frame and no further frames, so GifDrawable
 * shows a still picture.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class GifDecoderStandIn {
    /** Opening a GIF resource: nothing to decode here (and its descriptor is left to the resources). */
    @Implementation
    protected void __constructor__(android.content.res.AssetFileDescriptor afd) {}

    @Implementation
    protected static int getWidth(long gifInfoPtr) { return 1; }

    @Implementation
    protected static int getHeight(long gifInfoPtr) { return 1; }

    @Implementation
    protected static int getNumberOfFrames(long gifInfoPtr) { return 1; }

    /** No next frame: the animation stays on its first frame. */
    @Implementation
    protected static long renderFrame(long gifInfoPtr, android.graphics.Bitmap frameBuffer) { return -1; }
}
