/*
 * Replaces GifDrawable's native-backed behaviour under Robolectric with plain Java. The three
 * constructors do nothing, so no decoder is opened. The drawable reports a 1x1 size, transparent
 * opacity and no state changes. Only start, stop, recycle and the loop count keep state, in the
 * fields below, so tests can still check whether a GIF would be running or freed.
 */
package testsupport;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import android.content.res.AssetFileDescriptor;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Robolectric shadow of android-gif-drawable's GifDrawable, whose decoder is a native Android library the test
 * JVM cannot load: a 1x1 picture that is never animated. Tests showing WaWaWa screens use
 * {@code @Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")}.
 */
@Implements(GifDrawable.class)
public class ShadowGifDrawable {
    /**
     * recycle() also clears running, so isRunning() is false after recycling even if start() was
     * called before; a later start() sets it true again.
     */
    private boolean running, recycled;
    /**
     * Starts at 0 and changes only through setLoopCount; nothing here counts loops.
     */
    private int loopCount;

    @Implementation
    protected void __constructor__(Resources res, int id) {}

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) {}

    @Implementation
    protected void __constructor__(@ClassName("pl.droidsonroids.gif.GifInfoHandle") Object handle, GifDrawable old,
            ScheduledThreadPoolExecutor executor, boolean renderOnDraw) {}

    /** The native decoder's handle: nothing opened. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
    public static class ShadowGifInfoHandle {
        /**
         * The descriptor constructor of the nested GifInfoHandle shadow does nothing, so no native
         * decoder is opened for it.
         */
        @Implementation
        protected void __constructor__(AssetFileDescriptor afd) {}
    }

    @Implementation
    protected void recycle() { recycled = true; running = false; }

    @Implementation
    protected boolean isRecycled() { return recycled; }

    @Implementation
    protected void invalidateSelf() {}

    @Implementation
    protected int getIntrinsicHeight() { return 1; }

    @Implementation
    protected int getIntrinsicWidth() { return 1; }

    @Implementation
    protected void setAlpha(int alpha) {}

    @Implementation
    protected void setColorFilter(ColorFilter filter) {}

    @Implementation
    protected int getOpacity() { return PixelFormat.TRANSPARENT; }

    @Implementation
    protected void start() { running = true; }

    @Implementation
    protected void stop() { running = false; }

    @Implementation
    protected boolean isRunning() { return running; }

    @Implementation
    protected int getLoopCount() { return loopCount; }

    @Implementation
    protected void setLoopCount(int count) { loopCount = count; }

    @Implementation
    protected void onBoundsChange(Rect bounds) {}

    @Implementation
    protected void draw(Canvas canvas) {}

    @Implementation
    protected void setTintList(ColorStateList tint) {}

    @Implementation
    protected void setTintMode(PorterDuff.Mode mode) {}

    /**
     * Returning false here and from isStateful tells the Drawable framework that state changes
     * need no redraw.
     */
    @Implementation
    protected boolean onStateChange(int[] state) { return false; }

    @Implementation
    protected boolean isStateful() { return false; }

    @Implementation
    protected boolean setVisible(boolean visible, boolean restart) { return false; }
}
