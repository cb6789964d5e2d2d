/*
 * Draws a filled triangle that points up, with its apex at top centre and its base along the
 * bottom edge, in a settable colour. PromotionProgressBar places one over each tier's guideline as
 * a marker.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.promotion.progress_bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

class TriangleUpView extends View {

    private Path path = new Path();
    private Paint paint = new Paint();

    public TriangleUpView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
    }

    public void setFillColor(int color) {
        // A colour of 0 falls back to grey.
        paint.setColor(color == 0 ? Color.GRAY : color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The path is rebuilt on each draw so the triangle follows the view's current width and
        // height.
        path.rewind();
        path.moveTo(width / 2, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.lineTo(width / 2, 0);
        path.close();

        canvas.drawPath(path, paint);
    }
}
