package blur;

import android.graphics.Canvas;

/**
 * Controller of a BlurView that has not been set up: draws nothing and lets the view draw itself.
 */
public class DefaultBlurController implements BlurController {
    @Override
    public boolean draw(Canvas canvas) {
        return true;
    }

    @Override
    public void updateBlurViewSize() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public BlurViewSettings setBlurEnabled(boolean enabled) {
        return this;
    }

    @Override
    public BlurViewSettings setBlurRadius(float radius) {
        return this;
    }
}
