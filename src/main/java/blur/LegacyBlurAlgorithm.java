/*
 * Blurs a bitmap in place with RenderScript's Gaussian blur intrinsic and draws the result with
 * bitmap filtering. It reuses one output allocation as long as the bitmap size stays the same.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blur with RenderScript's intrinsic Gaussian blur (before Android 12). The radius is limited to
 * (0, 25].
 */
@SuppressWarnings("deprecation")
public class LegacyBlurAlgorithm implements BlurAlgorithm {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RenderScript renderScript;
    private final ScriptIntrinsicBlur blurScript;
    private Allocation outAllocation;
    /**
     * -1 never matches a real size, so the first call always creates the output allocation.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;

    public LegacyBlurAlgorithm(Context context) {
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        Allocation inAllocation = Allocation.createFromBitmap(renderScript, bitmap);
        // A new size, for example 180x50 after 180x40, frees the old output allocation and creates
        // a new one of the input's type.
        if (bitmap.getWidth() != lastWidth || bitmap.getHeight() != lastHeight) {
            if (outAllocation != null) {
                outAllocation.destroy();
            }
            outAllocation = Allocation.createTyped(renderScript, inAllocation.getType());
            lastWidth = bitmap.getWidth();
            lastHeight = bitmap.getHeight();
        }
        // Out-of-range radii are clamped, so 40 becomes 25 and 0 becomes 0.1.
        blurScript.setRadius(Math.max(0.1f, Math.min(25f, blurRadius)));
        blurScript.setInput(inAllocation);
        blurScript.forEach(outAllocation);
        // Copying back into the input bitmap is what makes this blur work in place, as
        // canModifyBitmap reports.
        outAllocation.copyTo(bitmap);
        inAllocation.destroy();
        return bitmap;
    }

    @Override
    public void destroy() {
        blurScript.destroy();
        renderScript.destroy();
        if (outAllocation != null) {
            outAllocation.destroy();
        }
    }

    @Override
    public float scaleFactor() {
        // The snapshot is one sixth of the view's size on each side.
        return 6f;
    }

    @Override
    public void render(Canvas canvas, Bitmap bitmap) {
        // The filtering paint smooths the upscaling that the caller has already applied to the
        // canvas.
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
    }
}
