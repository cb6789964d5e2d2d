/*
 * Draws a fixed-size guide target: a white stroked ring with a filled white dot at its centre,
 * sized once from dp values. It measures itself to fit the ring and exposes its centre, radii and
 * an inset helper for positioning other views against it.
 */
package com.caltania.pinganekyc.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import app.util.ViewUtils;

public class AngleGuideBackgroundView extends View {
    private final float strokeWidth;
    private final float outerRadius;
    private final float innerRadius;
    private Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AngleGuideBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AngleGuideBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The dimensions are set first because initPaints reads strokeWidth.
        strokeWidth = ViewUtils.dpToPx(getContext(), 4.0f);
        outerRadius = ViewUtils.dpToPx(getContext(), 60.0f);
        innerRadius = ViewUtils.dpToPx(getContext(), 18.0f);

        initPaints();
    }

    private void initPaints() {
        p1.setColor(Color.WHITE);

        p1.setStyle(Paint.Style.STROKE);
        p1.setStrokeWidth(strokeWidth);

        p2.setColor(Color.WHITE);

        p2.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, outerRadius, p1);
        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, innerRadius, p2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the stroke straddles the ring's path, adding strokeWidth/2 on
        // each side, so 60dp and 4dp give a 124dp square.
        int len = (int) (outerRadius * 2 + strokeWidth);
        setMeasuredDimension(len, len);
    }

    /**
     * Radius of the ring's inner edge less outerInset, e.g. with 60, 4 and 10 this is 60 - 2 - 10
     * = 48.
     */
    public float getInsetFromOuter(float outerInset) {
        return outerRadius - (strokeWidth / 2) - outerInset;
    }

    /**
     * Centre in the parent's coordinates, from the view position plus half its size.
     */
    public PointF getCenter() {
        return new PointF(getX() + (float) getWidth() / 2, (int) getY() + (float) getHeight() / 2);
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public float getOuterRadius() {
        return outerRadius;
    }
}
