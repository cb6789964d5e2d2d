/*
 * Keeps a blurred, downscaled copy of what the root view draws under a blur view and paints it on
 * that view. init sizes the bitmap from the view's measured size and registers a pre-draw listener
 * on the root. Each update redraws the root into the bitmap, shifted so that the blur view's
 * corner becomes the origin, and hands the bitmap to the algorithm. draw scales the bitmap back up
 * over the view and adds the overlay color, and it returns false when asked to draw into its own
 * snapshot.
 */
package blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Blurs what the root view draws behind the blur view: before each frame the root view is drawn
 * into a downscaled bitmap, translated to the blur view's position, and blurred; the blur view
 * then draws that bitmap scaled back up, with the overlay color on top.
 */
public class RootViewBlurController implements BlurController {

    private static final float DEFAULT_BLUR_RADIUS = 16f;

    private final View blurView;
    private final ViewGroup rootView;
    private final int overlayColor;
    private final BlurAlgorithm algorithm;
    private final int[] rootLocation = new int[2];
    private final int[] blurViewLocation = new int[2];
    /**
     * Refreshes the snapshot before every frame of the root's view tree; returning true lets the
     * frame go ahead.
     */
    private final ViewTreeObserver.OnPreDrawListener drawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            updateBlur();
            return true;
        }
    };

    private float blurRadius = DEFAULT_BLUR_RADIUS;
    private Bitmap internalBitmap;
    private Canvas internalCanvas;
    private boolean blurEnabled = true;
    /**
     * Stays false until the view has a non-zero size, and becomes false again after destroy;
     * updateBlur and draw do nothing while it is false.
     */
    private boolean initialized;

    public RootViewBlurController(View blurView, ViewGroup rootView, int overlayColor, BlurAlgorithm algorithm) {
        this.blurView = blurView;
        this.rootView = rootView;
        this.overlayColor = overlayColor;
        this.algorithm = algorithm;
        init(blurView.getMeasuredWidth(), blurView.getMeasuredHeight());
    }

    private void init(int width, int height) {
        setBlurAutoUpdate(true);
        if (width == 0 || height == 0) {
            // Nothing to draw until the view has a size; updateBlurViewSize comes back here.
            blurView.setWillNotDraw(true);
            return;
        }
        blurView.setWillNotDraw(false);
        float scale = algorithm.scaleFactor();
        // Sizes are rounded up and are at least 1: a 1080x300 view with a scale of 6 gives a
        // 180x50 bitmap.
        int scaledWidth = Math.max(1, (int) Math.ceil(width / scale));
        int scaledHeight = Math.max(1, (int) Math.ceil(height / scale));
        internalBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, algorithm.getSupportedBitmapConfig());
        internalCanvas = new Canvas(internalBitmap);
        initialized = true;
        updateBlur();
    }

    private void updateBlur() {
        if (!blurEnabled || !initialized) {
            return;
        }
        // Clearing first keeps pixels from the previous frame out of areas where the root draws
        // nothing.
        internalBitmap.eraseColor(Color.TRANSPARENT);
        internalCanvas.save();
        rootView.getLocationOnScreen(rootLocation);
        blurView.getLocationOnScreen(blurViewLocation);
        float scaleX = (float) blurView.getWidth() / internalBitmap.getWidth();
        float scaleY = (float) blurView.getHeight() / internalBitmap.getHeight();
        // The offset is divided by the scale because the translate comes before the scale. For
        // example, a blur view 900 px below the root with scaleY 6 shifts the canvas up by 150
        // bitmap pixels.
        internalCanvas.translate(-(blurViewLocation[0] - rootLocation[0]) / scaleX,
                -(blurViewLocation[1] - rootLocation[1]) / scaleY);
        internalCanvas.scale(1 / scaleX, 1 / scaleY);
        rootView.draw(internalCanvas);
        internalCanvas.restore();
        // An algorithm may return a different bitmap; when it does not blur in place, the canvas
        // is moved onto the returned bitmap.
        internalBitmap = algorithm.blur(internalBitmap, blurRadius);
        if (!algorithm.canModifyBitmap()) {
            internalCanvas.setBitmap(internalBitmap);
        }
    }

    @Override
    public boolean draw(Canvas canvas) {
        if (!blurEnabled || !initialized) {
            return true;
        }
        // rootView.draw reaches the blur view during updateBlur; returning false here keeps the
        // blur view out of its own snapshot.
        if (canvas == internalCanvas) {
            // The root view is drawing itself into the snapshot: leave the blur view out of it.
            return false;
        }
        updateBlur();
        canvas.save();
        canvas.scale((float) blurView.getWidth() / internalBitmap.getWidth(),
                (float) blurView.getHeight() / internalBitmap.getHeight());
        algorithm.render(canvas, internalBitmap);
        canvas.restore();
        // The overlay is drawn after restore, so it covers the whole view at full size.
        if (overlayColor != Color.TRANSPARENT) {
            canvas.drawColor(overlayColor);
        }
        return true;
    }

    @Override
    public void updateBlurViewSize() {
        init(blurView.getMeasuredWidth(), blurView.getMeasuredHeight());
    }

    @Override
    public void destroy() {
        setBlurAutoUpdate(false);
        algorithm.destroy();
        initialized = false;
    }

    @Override
    public BlurViewSettings setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        setBlurAutoUpdate(enabled);
        blurView.invalidate();
        return this;
    }

    @Override
    public BlurViewSettings setBlurRadius(float radius) {
        blurRadius = radius;
        return this;
    }

    private void setBlurAutoUpdate(boolean enabled) {
        // Removing the listener first means it is never registered twice, however often init runs.
        rootView.getViewTreeObserver().removeOnPreDrawListener(drawListener);
        if (enabled) {
            rootView.getViewTreeObserver().addOnPreDrawListener(drawListener);
        }
    }
}
