/*
 * A filled dot that is red, or green once marked as aimed, drawn centred in a view sized to its
 * 20dp radius; callers move it and read its centre and radius to test it against a target.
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

public class AngleGuideMovableCircle extends View {
    private Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean aimed = false;

    public AngleGuideMovableCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AngleGuideMovableCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        radius = ViewUtils.dpToPx(getContext(), 20.0f);

        initPaint();
        setAimed(false);
    }

    private void initPaint() {
        p.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour is picked on every draw from aimed, so setAimed only has to request a redraw.
        p.setColor(aimed ? Color.GREEN : Color.RED);

        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, radius, p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast applies to radius before doubling, so a fractional radius is cut down: 20.6px
        // gives 40px.
        setMeasuredDimension((int) radius * 2, (int) radius * 2);
    }

    public boolean isAimed() {
        return aimed;
    }

    /**
     * Redraws only when the state changes, so repeated calls with the same value do nothing.
     */
    public void setAimed(boolean aimed) {
        if (this.aimed != aimed) {
            this.aimed = aimed;
            invalidate();
        }
    }

    public PointF getCenter() {
        return new PointF(getX() + (float) getWidth() / 2, (int) getY() + (float) getHeight() / 2);
    }

    public float getRadius() {
        return radius;
    }
}
