/*
 * Draws a solid upward-pointing triangle that spans the view's bounds, gray until setFillColor
 * sets another color and triggers a redraw.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.promotion.progress_bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

class PointerUpView extends View {

    private Paint paint;
    private Path path;

    public PointerUpView(Context context) {
        super(context);
        path = new Path();
        initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.GRAY);
    }

    public void setFillColor(int color) {
        // Zero, the transparent color, is replaced by gray; invalidate schedules onDraw with the
        // updated paint.
        this.paint.setColor(color != 0 ? color : Color.GRAY);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // rewind empties the reused Path so each draw starts fresh from the current size.
        path.rewind();
        // The apex is at top center and the base runs along the bottom edge; integer division puts
        // the apex of a view 25 pixels wide at x = 12.
        path.moveTo(width / 2, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.lineTo(width / 2, 0);
        path.close();
        canvas.drawPath(path, paint);
    }
}
