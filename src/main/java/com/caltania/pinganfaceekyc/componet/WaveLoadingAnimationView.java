/*
 * Draws a filled area bounded by a sine wave, with an optional second, shifted wave, whose
 * baseline sits waterLevel px from the bottom edge (type 0) or the top edge (type 1). A repeating
 * ValueAnimator acts as a clock: each update invalidates the view, and each draw advances a shared
 * phase, rebuilds the path and then reports the level to an OnDrawCallback. Styled attributes set
 * the look and whether the animator starts in the constructor. Detaching cancels the animator, and
 * attaching again restarts it if it was running. setWaterLevel takes dp and stores pixels.
 */
package com.caltania.pinganfaceekyc.componet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.caltania.projectPCL.R;

public class WaveLoadingAnimationView extends View {
    /**
     * Its values are not read; its updates only trigger redraws.
     */
    private ValueAnimator animator;
    private boolean autoStart;
    private int amplitude;
    private OnDrawCallback drawCallback;
    private boolean doubleWave;
    /**
     * Shared by all four draw methods and reduced by each call, so with doubleWave on it moves
     * twice per frame.
     */
    private float phase;
    /**
     * Multiplied by π when used, so 0.5 shifts the wave a quarter of its period.
     */
    private double phaseShift;
    /**
     * Set to 2π/width in onSizeChanged so that one full sine period spans the view's width.
     */
    private double waveFrequency;
    private Paint wavePaint;
    private Path wavePath;
    private int waveColor = -1426096585;
    private float waveSpeed = 3.0f;
    private int waveStyle;
    private int waveType;
    /**
     * In pixels; the constructor starts it at the amplitude.
     */
    private int waterLevel;
    private Context context;
    /**
     * Set on detach when the animator was running, and cleared on every attach.
     */
    private boolean resumeOnAttach;

    public interface OnDrawCallback {
        void onDrawn(int i);
    }

    public WaveLoadingAnimationView(Context context2, AttributeSet attrs) {
        super(context2, attrs);
        this.context = context2;
        readAttributes(attrs);
        // The level starts at the amplitude until setWaterLevel replaces it.
        this.waterLevel = this.amplitude;
        initPaint();
        initAnimator();
    }

    private void drawBottomSecondWave(Canvas canvas) {
        // With the default speed 3 this steps 0.05 rad per call, faster than the 0.03 of the main
        // wave.
        this.phase -= this.waveSpeed / 60.0f;
        this.wavePath.reset();
        // Starts at the bottom-left, traces the wave measured up from the bottom, then runs to the
        // top corners, so the fill covers everything above the wave and leaves a strip about
        // waterLevel high unpainted at the bottom.
        this.wavePath.moveTo(0.0f, (float) getHeight());
        // Samples every 20 px, and the last sample can fall short of the width; the line to the
        // corner closes that gap.
        for (float f = 0.0f; f <= ((float) getWidth()); f += 20.0f) {
            // Second wave: 0.8 times the frequency, an offset of 50 rad, a fixed swing of ±4 px,
            // and a baseline shifted by amplitude minus 8.
            float sin = (float) (this.amplitude + Math.sin(this.waveFrequency * 0.8 * f + this.phase + 50.0 + this.phaseShift * 3.141592653589793d) * 4.0 + this.waterLevel - 8.0);
            Path path = this.wavePath;
            path.lineTo(f, ((float) getHeight()) - sin);
        }
        this.wavePath.lineTo((float) getWidth(), 0.0f);
        this.wavePath.lineTo(0.0f, 0.0f);
        this.wavePath.close();
        canvas.drawPath(this.wavePath, this.wavePaint);
    }

    private void drawBottomWave(Canvas canvas) {
        this.phase -= this.waveSpeed / 100.0f;
        this.wavePath.reset();
        this.wavePath.moveTo(0.0f, (float) getHeight());
        for (float f = 0.0f; f <= ((float) getWidth()); f += 20.0f) {
            float sin = (float) (this.amplitude * Math.sin(this.waveFrequency * f + this.phase + this.phaseShift * 3.141592653589793d) + this.waterLevel);
            Path path = this.wavePath;
            path.lineTo(f, ((float) getHeight()) - sin);
        }
        this.wavePath.lineTo((float) getWidth(), 0.0f);
        this.wavePath.lineTo(0.0f, 0.0f);
        this.wavePath.close();
        canvas.drawPath(this.wavePath, this.wavePaint);
    }

    private void drawTopSecondWave(Canvas canvas) {
        this.phase -= this.waveSpeed / 60.0f;
        this.wavePath.reset();
        // Starts at the top-left and ends at the bottom corners, so the fill covers everything
        // below the wave and leaves a strip about waterLevel high unpainted at the top.
        this.wavePath.moveTo(0.0f, 0.0f);
        for (float f = 0.0f; f <= ((float) getWidth()); f += 20.0f) {
            // Second wave: 0.8 times the frequency, an offset of 50 rad, a swing 4 px wider than
            // the main wave, and a baseline 8 px higher.
            float sin = (float) ((this.amplitude + 4) * Math.sin(this.waveFrequency * 0.8 * f + this.phase + 50.0 + this.phaseShift * 3.141592653589793d) + this.waterLevel - 8.0);
            this.wavePath.lineTo(f, sin);
        }
        this.wavePath.lineTo((float) getWidth(), (float) getHeight());
        this.wavePath.lineTo(0.0f, (float) getHeight());
        this.wavePath.close();
        canvas.drawPath(this.wavePath, this.wavePaint);
    }

    private void drawTopWave(Canvas canvas) {
        this.phase -= this.waveSpeed / 100.0f;
        this.wavePath.reset();
        this.wavePath.moveTo(0.0f, 0.0f);
        for (float f = 0.0f; f <= ((float) getWidth()); f += 20.0f) {
            float sin = (float) (this.amplitude * Math.sin(this.waveFrequency * f + this.phase + this.phaseShift * 3.141592653589793d) + this.waterLevel);
            this.wavePath.lineTo(f, sin);
        }
        this.wavePath.lineTo((float) getWidth(), (float) getHeight());
        this.wavePath.lineTo(0.0f, (float) getHeight());
        this.wavePath.close();
        canvas.drawPath(this.wavePath, this.wavePaint);
    }

    private void drawWaveByStyle(Canvas canvas) {
        int i = this.waveType;
        if (i == 0) {
            drawBottomWave(canvas);
            if (this.doubleWave) {
                drawBottomSecondWave(canvas);
            }
        } else if (i == 1) {
            drawTopWave(canvas);
            if (this.doubleWave) {
                drawTopSecondWave(canvas);
            }
        }
    }

    private void drawWaveByType(Canvas canvas) {
        int i = this.waveType;
        if (i == 0) {
            drawBottomWave(canvas);
            if (this.doubleWave) {
                drawBottomSecondWave(canvas);
            }
        } else if (i == 1) {
            drawTopWave(canvas);
            if (this.doubleWave) {
                drawTopSecondWave(canvas);
            }
        }
    }

    private void initAnimator() {
        // One-second cycles repeat without end and with linear timing; each update only
        // invalidates, so the wave moves at the animator's frame rate.
        this.animator = ValueAnimator.ofInt(0, getWidth());
        this.animator.setDuration(1000);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                WaveLoadingAnimationView.this.invalidate();
            }
        });
        // autoStart must already have been read, which is why the constructor calls readAttributes
        // first.
        if (this.autoStart) {
            this.animator.start();
        }
    }

    private void initPaint() {
        this.wavePath = new Path();
        // Flag 1 enables anti-aliasing; the color comes from waveColor, so this must run after
        // readAttributes.
        this.wavePaint = new Paint(1);
        this.wavePaint.setAntiAlias(true);
        this.wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.wavePaint.setColor(this.waveColor);
    }

    /**
     * Defaults: style 0, type 1 (top), amplitude 10 dp, speed 3, shift 0, and both autoStart and
     * doubleWave off.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray obtainStyledAttributes = this.context.obtainStyledAttributes(attrs, R.styleable.WaveLoadingAnimationView);
        this.waveStyle = obtainStyledAttributes.getInt(R.styleable.WaveLoadingAnimationView_waveStyle, 0);
        this.waveType = obtainStyledAttributes.getInt(R.styleable.WaveLoadingAnimationView_waveType, 1);
        this.amplitude = obtainStyledAttributes.getDimensionPixelOffset(R.styleable.WaveLoadingAnimationView_amplitude, dpToPx(10));
        this.waveColor = obtainStyledAttributes.getColor(R.styleable.WaveLoadingAnimationView_waveColor, this.waveColor);
        this.waveSpeed = obtainStyledAttributes.getFloat(R.styleable.WaveLoadingAnimationView_waveSpeed, this.waveSpeed);
        this.phaseShift = (double) obtainStyledAttributes.getFloat(R.styleable.WaveLoadingAnimationView_phaseShift, 0.0f);
        this.autoStart = obtainStyledAttributes.getBoolean(R.styleable.WaveLoadingAnimationView_autoStart, false);
        this.doubleWave = obtainStyledAttributes.getBoolean(R.styleable.WaveLoadingAnimationView_doubleWave, false);
        // The typed array has to be recycled once all values are read.
        obtainStyledAttributes.recycle();
    }

    protected int dpToPx(int i) {
        // Truncates toward zero, so 10 dp at density 2.75 becomes 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) i, getResources().getDisplayMetrics());
    }

    public void startWave() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    public void stopWave() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            // Cancelling stops the redraws, so the last frame stays on screen until something else
            // invalidates the view.
            valueAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Styles 0 and 1 each pick a drawing route that branches on waveType; any other style
        // draws nothing but still reports the level.
        int i = this.waveStyle;
        if (i == 0) {
            drawWaveByStyle(canvas);
        } else if (i == 1) {
            drawWaveByType(canvas);
        }
        if (this.drawCallback != null) {
            // Runs after the path is drawn, so a level the callback sets shows on the next frame.
            this.drawCallback.onDrawn(this.waterLevel);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a width of 1080 gives about 0.0058 rad per pixel.
        this.waveFrequency = 6.283185307179586d / ((double) getWidth());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when the animator was running at detach and has not been started since.
        if (this.resumeOnAttach && this.animator != null && !this.animator.isStarted()) {
            this.animator.start();
        }
        this.resumeOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.animator != null) {
            // Read before cancel, since cancelling leaves the animator no longer started.
            this.resumeOnAttach = this.animator.isStarted();
            this.animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setWaterLevel(int levelDp) {
        // Converted to pixels here, so 300 at density 3 becomes 900 px.
        this.waterLevel = dpToPx(levelDp);
    }

    public void setOnDrawCallback(OnDrawCallback onDrawCallback) {
        this.drawCallback = onDrawCallback;
    }
}
