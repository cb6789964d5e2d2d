/*
 * Paints the primary colour over the whole view except a rectangular hole given to setHighlight,
 * using four non-overlapping bands around the hole. Until a rectangle is set it draws nothing.
 */
package com.caltania.pinganekyc.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.util.ViewUtils;

import app.layout.LayoutMode;

import com.caltania.projectPCL.R;

/**
 * 背景View(带中间矩形镂空)
 */

public class BackgroundView extends View {
    private Paint paint;
    private Rect highlightRect;
    private LayoutMode shape;

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * The Rect is kept as passed, not copied; postInvalidate lets this be called off the UI
     * thread.
     */
    public void setHighlight(Rect highlightRect, LayoutMode shape) {
        this.highlightRect = highlightRect;
        this.shape = shape;

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (highlightRect == null) {
            return;
        }

        int inset = 0;
        // Only RECT shrinks the hole by 5dp per side; other modes use the rectangle as given.
        if (shape == LayoutMode.RECT) {
            inset = ViewUtils.dpToPx(getContext(), 5.0f);
        }
        float candleLeft = highlightRect.left + inset;
        float candleTop = highlightRect.top + inset;
        float candleRight = highlightRect.right - inset;
        float candleBottom = highlightRect.bottom - inset;

        // The bands wind around the hole like a pinwheel: for a 100x200 view and hole
        // (10,20,90,120) they are (0,0,90,20), (90,0,100,120), (10,120,100,200) and (0,20,10,200).
        canvas.drawRect(0, 0, candleRight, candleTop, paint);
        canvas.drawRect(candleRight, 0, getWidth(), candleBottom, paint);
        canvas.drawRect(candleLeft, candleBottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, candleTop, candleLeft, getHeight(), paint);
    }
}
