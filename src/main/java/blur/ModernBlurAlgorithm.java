package blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;

/**
 * Blur with the platform RenderEffect (Android 12 and later): the bitmap is recorded into a
 * RenderNode carrying a blur effect, which a hardware canvas draws blurred.
 */
public class ModernBlurAlgorithm implements BlurAlgorithm {

    private final RenderNode node = new RenderNode("BlurViewNode");
    private int width = -1;
    private int height = -1;

    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            node.setPosition(0, 0, width, height);
        }
        Canvas canvas = node.beginRecording();
        canvas.drawBitmap(bitmap, 0, 0, null);
        node.endRecording();
        node.setRenderEffect(RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.MIRROR));
        return bitmap;
    }

    @Override
    public void destroy() {
        node.discardDisplayList();
    }

    @Override
    public float scaleFactor() {
        return 4f;
    }

    @Override
    public void render(Canvas canvas, Bitmap bitmap) {
        if (canvas.isHardwareAccelerated()) {
            canvas.drawRenderNode(node);
        } else {
            // A software canvas can't apply the effect; it gets the snapshot as it is.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
