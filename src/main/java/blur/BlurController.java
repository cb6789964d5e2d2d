package blur;

import android.graphics.Canvas;

/**
 * Draws the blurred background of a BlurView.
 */
public interface BlurController extends BlurViewSettings {
    /**
     * Draws the blur on the canvas; false when the view must not draw itself on this canvas.
     */
    boolean draw(Canvas canvas);

    void updateBlurViewSize();

    void destroy();
}
