/*
 * Draws a white overlay with a transparent circular hole, and around the hole a faint ring with an
 * orange progress arc that starts at the top and ends in a dot. onDraw schedules another draw 14
 * ms later, so the arc's pulse advances one step per frame for as long as the view is drawn.
 * setCenter or setCenterAndSize fixes the hole's centre and radius, and the constructor starts
 * with half the screen width and 280 dp. setProgress only stores the value that the next frame
 * reads.
 */
package com.caltania.pinganfaceekyc.componet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

public class DrawArcView extends View {
    private static final String TAG = "DrawArcView";
    private int arcColor = Color.parseColor("#F05A23");
    private float centerX;
    private float centerY;
    private int ringColor = Color.parseColor("#08333333");

    /**
     * True while sweepOffset is growing and false while it is shrinking.
     */
    private boolean flag = true;
    private float progress;
    /**
     * Arc sweep in degrees from the last frame; drawIndicator reads it to place the dot at the
     * arc's end.
     */
    private int progressDegrees = 30;
    private float radius;

    /**
     * Extra degrees added to the arc so its end pulses between 0 and 15.5 degrees.
     */
    private float sweepOffset = 0f;

    private Paint paint = new Paint();

    public DrawArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCircle();
    }

    /**
     * Rotates the first point about the second by f degrees, which with y pointing down turns
     * clockwise on screen, and truncates to int; for example, a point r above the centre rotated
     * by 90 lands r to the right of it.
     */
    private android.graphics.Point rotatePoint(PointF pointF, PointF pointF2, float f) {
        float f2 = (float) ((f * 3.141592653589793d) / 180.0d);
        float cos = (float) Math.cos(f2);
        float sin = (float) Math.sin(f2);
        float f3 = pointF.x;
        float f4 = pointF2.x;
        float f5 = pointF.y;
        float f6 = pointF2.y;
        return new android.graphics.Point((int) (((f3 - f4) * cos) - ((f5 - f6) * sin) + f4), (int) (((f3 - f4) * sin) + ((f5 - f6) * cos) + f6));
    }

    private void drawBackground(Canvas canvas) {
        this.paint.setAntiAlias(true);
        // -1 is opaque white and -16777216 is opaque black.
        canvas.drawColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-16777216);
        // XOR clears the pixels where the opaque circle overlaps the opaque white fill, which
        // leaves a transparent hole.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.paint);
        // Cleared so that the ring strokes that follow draw normally.
        this.paint.setXfermode(null);
    }

    private void drawIndicator(float f, float f2, float f3, Canvas canvas) {
        this.paint.setStyle(Paint.Style.FILL);
        // The start point lies radius+12 above the centre, on the midline of the 24 px ring, and
        // is then turned by the current sweep so the 12 px dot covers the arc's end.
        android.graphics.Point rotatePoint = rotatePoint(new PointF(f, (f2 - f3) - 12.0f), new PointF(f, f2), this.progressDegrees + this.sweepOffset);
        canvas.drawCircle((float) rotatePoint.x, (float) rotatePoint.y, 12.0f, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    private void drawProgressRing(Canvas canvas) {
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.ringColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(24.0f);
        // A 24 px stroke on radius+12 puts the ring's inner edge on the hole and its outer edge at
        // radius+24, the value getRadius reports.
        float f = this.radius + 12.0f;
        canvas.drawCircle(this.centerX, this.centerY, f, this.paint);
        this.paint.setColor(this.arcColor);
        if (this.progress != 0.0f) {
            this.paint.setStyle(Paint.Style.FILL);
            // Round dot at the top so the arc's start looks capped; it is left out when progress
            // is 0.
            canvas.drawCircle(this.centerX, (this.centerY - this.radius) - 12.0f, 12.0f, this.paint);
        }
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAlpha(255);
        RectF rectF = new RectF(this.centerX - f, this.centerY - f, this.centerX + f, this.centerY + f);
        float f2 = this.progress;
        // Negative progress or progress above 0.95 draws a full ring with no dot and leaves
        // sweepOffset unchanged.
        if (f2 < 0.0f || f2 > 0.95d) {
            this.progressDegrees = 360;
            canvas.drawArc(rectF, -90.0f, 360.0f, false, this.paint);
        } else {
            // Zero progress shows a 15 degree stub, and otherwise progress is scaled, so 0.5 gives
            // 180 degrees before sweepOffset is added.
            this.progressDegrees = f2 > 0.0f ? Math.round(f2 * 360.0f) : 15;
            canvas.drawArc(rectF, -90.0f, ((float) this.progressDegrees) + this.sweepOffset, false, this.paint);
            drawIndicator(this.centerX, this.centerY, this.radius, canvas);
            // Steps of 0.5: the offset climbs from 0 until it passes 15 (15.5) and then falls back
            // to 0, which takes 31 frames each way.
            if (this.flag) {
                this.sweepOffset += 0.5f;
                this.flag = this.sweepOffset <= 15.0f;
            } else {
                this.sweepOffset -= 0.5f;
                this.flag = this.sweepOffset <= 0.0f;
            }
        }
    }

    private void initCircle() {
        // Uses the full display width, so the centre is horizontal only when the view spans the
        // screen.
        WindowManager windowManager = (WindowManager) getContext().getSystemService("window");
        android.graphics.Point point = new android.graphics.Point();
        windowManager.getDefaultDisplay().getSize(point);
        setCenter(((float) point.x) / 2.0f, dpToPx(280));
    }

    protected float dpToPx(int i) {
        // Unit 1 is dip, so the result is in pixels for this display.
        return TypedValue.applyDimension(1, (float) i, getResources().getDisplayMetrics());
    }

    public int getCircleX() {
        return (int) this.centerX;
    }

    public int getCircleY() {
        return (int) this.centerY;
    }

    public int getRadius() {
        return (int) (this.radius + 24.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawProgressRing(canvas);
        // Movement is counted per frame, so its real speed depends on how close frames stay to 14
        // ms apart.
        postInvalidateDelayed(14);
    }

    public void setCenter(float f, float f2) {
        this.centerX = f;
        this.centerY = f2;
        // Radius comes from the x coordinate, so a 1080 px wide screen gives cx 540 and a radius
        // of 297.
        this.radius = this.centerX * 0.55f;
        Log.i(TAG, "圆心cx=" + f + ", cy=" + f2 + ", 内圆radius=" + this.radius);
    }

    /**
     * The argument order is x, then size, then y: the second value scaled by 0.55 becomes the
     * radius, and the third is the centre's y.
     */
    public void setCenterAndSize(float f, float f2, float f3) {
        this.centerX = f;
        this.centerY = f3;
        this.radius = f2 * 0.55f;
        Log.i(TAG, "圆心cx=" + f + ", cy=" + f3 + ", 内圆radius=" + this.radius);
    }

    public void setProgress(float f) {
        this.progress = f;
    }
}
