/*
 * Draws a spinner of 14 dots spaced evenly round a square's centre, each dot larger than the one
 * before. Each draw moves the frame index one step and turns the whole ring one 360/14 degree step
 * further, and then schedules the next draw 75 ms later, so the view keeps animating while it is
 * drawn. onMeasure sets the square's size, which all positions are derived from.
 */
package com.caltania.pinganfaceekyc.componet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.resid.StringResIds;

public class LoadingView extends View {
    private Context context;
    /**
     * Counts 0 to 13 and wraps back to 0.
     */
    private int frameIndex;
    private int height;
    private Paint paint;
    private int size;

    public LoadingView(Context context2, AttributeSet attrs) {
        this(context2, attrs, 0);
        this.context = context2;
        initPaint();
    }

    public LoadingView(Context context2, AttributeSet attrs, int defStyleAttr) {
        super(context2, attrs, defStyleAttr);
        this.frameIndex = 0;
        this.context = context2;
        initPaint();
    }

    private void initPaint() {
        // Flag 1 turns on anti-aliasing.
        this.paint = new Paint(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.frameIndex = (this.frameIndex + 1) % 14;
        // Turns the whole ring by frameIndex steps about the centre; frame 3, for example, turns
        // it about 77.1 degrees.
        canvas.rotate(((float) this.frameIndex) * 25.714285f, (float) (this.size / 2), (float) (this.size / 2));
        for (int i = 0; i < 14; i++) {
            int i2 = this.size;
            // The rotations add up, so dot i sits i+1 steps past the frame's base angle.
            canvas.rotate(25.714285f, (float) (i2 / 2), (float) (i2 / 2));
            this.paint.setColor(ContextCompat.getColor(this.context, StringResIds.thirdId));
            // Dots sit at y = size/4 + size/16, with radius size/24 times i/14: for size 200 that
            // is y 62, dot 0 is invisible and dot 13 is about 7.7 px.
            canvas.drawCircle((float) (this.size / 2), (float) ((this.size / 4) + (this.size / 16)), ((((float) this.size) * 1.0f) / 24.0f) / 14.0f * ((float) i), this.paint);
        }
        postInvalidateDelayed(75);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE is the AT_MOST mode; in that mode the size is a fixed 200 px, and
        // otherwise it is the smaller of width and height, so the view stays square.
        if (mode == Integer.MIN_VALUE || mode2 == Integer.MIN_VALUE) {
            this.size = 200;
        } else {
            this.size = MeasureSpec.getSize(widthMeasureSpec);
            this.height = MeasureSpec.getSize(heightMeasureSpec);
            this.size = Math.min(this.size, this.height);
        }
        int i = this.size;
        setMeasuredDimension(i, i);
    }
}
