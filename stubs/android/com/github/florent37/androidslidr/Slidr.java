// Stand-in for com.github.florent37.androidslidr.Slidr (slider library, not served by the registries):
// a horizontal slider between min and max, snapping to an interval, with marked steps; reports value
// changes to its Listener, whether they come from a drag or from setCurrentValue.
package com.github.florent37.androidslidr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setter call and each drag event clamps the value to min..max and snaps it to the interval,
 * then calls the listener, even when the value is unchanged. For example, min 0, interval 10 and a
 * drag to 23 gives 20.
 */
public class Slidr extends FrameLayout {
    public interface Listener {
        void valueChanged(Slidr slidr, float currentValue);
    }

    /** A mark on the bar at value (an offset from min), with the bar colour before and after it. */
    public static class Step {
        final float value;
        final int colorBefore;
        final int colorAfter;

        /**
         * The name is dropped and never drawn, while the real Slidr shows step labels on the bar.
         */
        public Step(String name, float value, int colorBefore, int colorAfter) {
            this.value = value;
            this.colorBefore = colorBefore;
            this.colorAfter = colorAfter;
        }
    }

    private float min = 0f;
    private float max = 100f;
    private float interval = 0f;
    private float currentValue = 0f;
    private Listener listener;
    private final List<Step> steps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Slidr(Context context) { this(context, null); }

    public Slidr(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public Slidr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setMin(float min) { this.min = min; setCurrentValue(currentValue); }

    public void setMax(float max) { this.max = max; setCurrentValue(currentValue); }

    public void setInterval(float interval) { this.interval = interval; }

    public void setListener(Listener listener) { this.listener = listener; }

    public void addStep(Step step) { steps.add(step); invalidate(); }

    public void setCurrentValue(float value) {
        float v = Math.max(min, Math.min(max, value));
        if (interval > 0f && v != max) {
            v = min + Math.round((v - min) / interval) * interval;
            v = Math.max(min, Math.min(max, v));
        }
        currentValue = v;
        invalidate();
        if (listener != null) listener.valueChanged(this, currentValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || max <= min) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float fraction = (event.getX() - getPaddingLeft()) / width;
                setCurrentValue(min + fraction * (max - min));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float y = getHeight() / 2f;
        float range = Math.max(1e-6f, max - min);
        float thumbX = left + (currentValue - min) / range * (right - left);
        paint.setStrokeWidth(y > 4 ? 8f : 2f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(steps.isEmpty() ? Color.DKGRAY : steps.get(0).colorBefore);
        canvas.drawLine(left, y, thumbX, y, paint);
        for (Step step : steps) {
            float x = left + step.value / range * (right - left);
            paint.setColor(step.colorAfter);
            canvas.drawCircle(x, y, 6f, paint);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(thumbX, y, Math.max(8f, y / 2f), paint);
    }
}
