/*
 * Container that inflates a layout holding a WaveLoadingAnimationView and steps that view's water
 * level once per frame. Calling setAnimationStatus(0) from the idle status 2 starts the wave at
 * the view's height minus its top margin. Each redraw of the wave calls stepAnimation, which in
 * status 0 lowers the level by one per frame until half the height is reached and status 1 holds
 * it there. Setting status 2 then drains it two per frame; at zero the wave stops and the finish
 * listener runs. Height and margin come from onLayout, so starting needs a completed layout.
 */
package com.caltania.pinganfaceekyc.componet;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.resid.LayoutResIds;

public class WaveAnimationView extends RelativeLayout {
    private static final String TAG = "WaveAnimationView";
    /**
     * 0 lowers the level to half the height, 1 holds it, and 2 is idle before a start and drains
     * the level after one.
     */
    private int animationStatus = 2;
    private int height;
    private int marginTop;
    private OnFinishListener onFinishListener;
    private int waveHeight;
    private WaveLoadingAnimationView waveView;

    public interface OnFinishListener {
        void onFinish();
    }

    public WaveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The inflated layout is attached to this view, and the wave view is looked up inside it.
        this.waveView = (WaveLoadingAnimationView) View.inflate(getContext(), LayoutResIds.thirdId, this).findViewById(R.id.waveLoadingView);
    }

    private void lowerWave() {
        // Once the level reaches zero or below, the wave's animator is cancelled, which ends its
        // frame-driven redraws, and then the listener is told.
        this.waveHeight -= 2;
        this.waveView.setWaterLevel(this.waveHeight);
        if (this.waveHeight <= 0) {
            this.waveView.stopWave();
            if (this.onFinishListener != null) {
                this.onFinishListener.onFinish();
            }
        }
    }

    private void startAnimation() {
        // For example, a height of 600 with a margin of 100 starts the level at 500.
        this.waveHeight = this.height - this.marginTop;
        this.waveView.setWaterLevel(this.waveHeight);
        setVisibility(VISIBLE);
        this.waveView.startWave();
        Log.i(TAG, "height=" + this.height + ", marginTop=" + this.marginTop + ",waveHeight=" + this.waveHeight);
        // Each start sets a new callback that replaces the previous one, and every frame the wave
        // draws then moves the level one step.
        this.waveView.setOnDrawCallback(new WaveLoadingAnimationView.OnDrawCallback() {
            @Override
            public void onDrawn(int i) {
                WaveAnimationView.this.stepAnimation();
            }
        });
    }

    private void stepAnimation() {
        int i = this.animationStatus;
        if (i == 0) {
            // From 500 with a height of 600, the level drops one per frame until it is at or below
            // 300, which takes 200 frames.
            if (((float) this.waveHeight) <= ((float) this.height) * 0.5f) {
                this.animationStatus = 1;
                return;
            }
            this.waveHeight--;
            this.waveView.setWaterLevel(this.waveHeight);
        } else if (i == 2) {
            lowerWave();
        }
    }

    public int dp2px(Context context, float f) {
        // Divides by density and rounds half up, so 900 at density 3 gives 300.
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public int getAnimationStatus() {
        return this.animationStatus;
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Dividing by density turns px into density-independent units; setWaterLevel converts them
        // back to px.
        this.height = dp2px(getContext(), (float) getMeasuredHeight());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            // The margin is updated only for RelativeLayout parameters; otherwise it keeps its
            // last value, which starts at 0.
            this.marginTop = dp2px(getContext(), (float) ((RelativeLayout.LayoutParams) layoutParams).topMargin);
        }
    }

    public void setAnimationStatus(int status) {
        // Status 0 is taken only from status 2 and starts the wave; 1 and unknown values are
        // ignored; 2 switches the next frames to draining.
        switch (status) {
            case 0:
                if (this.animationStatus == 2) {
                    this.animationStatus = 0;
                    startAnimation();
                    return;
                }
                return;
            case 1:
            default:
                return;
            case 2:
                this.animationStatus = 2;
                return;
        }
    }

    public void setOnFinishListener(OnFinishListener onFinishListener2) {
        this.onFinishListener = onFinishListener2;
    }
}
