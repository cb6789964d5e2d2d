/*
 * Paints soft shadow gradients: corner arcs use a radial gradient and straight edges a linear one.
 * Each is drawn under a Matrix supplied by the caller, between save and restore. setShadowColor
 * derives three alpha levels of one color, and both gradients fade through them. The static stop
 * and color arrays are rewritten on every draw call just before a shader is built from them. Both
 * draw methods alter the RectF passed in.
 */
package com.valdenix.hcesdk.shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {
    private final Paint clipPaint = new Paint();
    private final Paint edgePaint;
    private final Paint fillPaint = new Paint();
    private int lightColor;
    private int midColor;
    private int shadowColor;
    private final Path shadowPath = new Path();
    private final Paint shadowPaint;
    /**
     * This is the middle stop position of the linear gradient and the starting value of the third
     * radial stop, which drawCorner then overwrites.
     */
    private static final float END_SHADOW_RADIUS_MULTIPLIER = 0.5f;
    private static final float[] linearStops = {0.0f, END_SHADOW_RADIUS_MULTIPLIER, 1.0f};
    private static final int[] linearColors = new int[3];
    private static final float[] radialStops = {0.0f, 0.0f, END_SHADOW_RADIUS_MULTIPLIER, 1.0f};
    private static final int[] radialColors = new int[4];

    public ShadowRenderer() {
        this(-16777216);
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

    public ShadowRenderer(int shadowColor) {
        setShadowColor(shadowColor);
        // Color 0 is fully transparent, so drawing the wedge with clipPaint leaves no visible
        // mark.
        this.clipPaint.setColor(0);
        this.shadowPaint = new Paint(4);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(this.shadowPaint);
    }

    public void setShadowColor(int shadowColor) {
        // Alphas of 68, 20 and 0 out of 255 give the dark, middle and clear ends of each gradient;
        // fillPaint gets the darkest.
        this.shadowColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        this.midColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        this.lightColor = ColorUtils.setAlphaComponent(shadowColor, 0);
        this.fillPaint.setColor(this.shadowColor);
    }

    /**
     * finalAngle is the sweep. A negative sweep selects the flat form, which keeps bounds as
     * given, runs the colors from clear outward to dark and skips clipping. Otherwise the wedge of
     * the original bounds is saved as a path, bounds grows by shadowRadius on every side, and the
     * inner wedge is clipped out so only the ring outside it is shaded.
     */
    public void drawCorner(Canvas canvas, Matrix matrix, RectF bounds, int shadowRadius, float startAngle, float finalAngle) {
        boolean drawFlat = finalAngle < 0.0f;
        Path arcPath = this.shadowPath;
        if (drawFlat) {
            radialColors[0] = 0;
            radialColors[1] = this.lightColor;
            radialColors[2] = this.midColor;
            radialColors[3] = this.shadowColor;
        } else {
            arcPath.rewind();
            arcPath.moveTo(bounds.centerX(), bounds.centerY());
            arcPath.arcTo(bounds, startAngle, finalAngle);
            arcPath.close();
            float insetShadow = -shadowRadius;
            bounds.inset(insetShadow, insetShadow);
            radialColors[0] = 0;
            radialColors[1] = this.shadowColor;
            radialColors[2] = this.midColor;
            radialColors[3] = this.lightColor;
        }
        float radius = bounds.width() / 2.0f;
        // Stops before the division below when the bounds have no width, though in the arc case
        // bounds has already been grown.
        if (radius <= 0.0f) {
            return;
        }
        // Example: an original width of 80 with shadowRadius 10 grows to 100 after the inset, so
        // radius is 50, adjustedRadius is 0.8, and the stops become 0, 0.8, 0.9 and 1.
        float adjustedRadius = 1.0f - (shadowRadius / radius);
        radialStops[1] = adjustedRadius;
        radialStops[2] = ((1.0f - adjustedRadius) / 2.0f) + adjustedRadius;
        RadialGradient radialGradient = new RadialGradient(bounds.centerX(), bounds.centerY(), radius, radialColors, radialStops, Shader.TileMode.CLAMP);
        this.shadowPaint.setShader(radialGradient);
        canvas.save();
        canvas.concat(matrix);
        // Scaling by height over width stretches the circular gradient, whose radius is half the
        // width, to fit non-square bounds.
        canvas.scale(1.0f, bounds.height() / bounds.width());
        if (!drawFlat) {
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, this.clipPaint);
        }
        canvas.drawArc(bounds, startAngle, finalAngle, true, this.shadowPaint);
        canvas.restore();
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF bounds, int shadowRadius) {
        // These two steps extend the rect upward by shadowRadius: with top 0, bottom 20 and radius
        // 5, bottom becomes 25, then the offset gives top -5 and bottom 20.
        bounds.bottom += shadowRadius;
        bounds.offset(0.0f, -shadowRadius);
        linearColors[0] = this.lightColor;
        linearColors[1] = this.midColor;
        linearColors[2] = this.shadowColor;
        // The gradient runs vertically from clear at the top to darkest at the bottom, reaching
        // the middle color halfway down.
        LinearGradient linearGradient = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, linearColors, linearStops, Shader.TileMode.CLAMP);
        this.edgePaint.setShader(linearGradient);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, this.edgePaint);
        canvas.restore();
    }
}
