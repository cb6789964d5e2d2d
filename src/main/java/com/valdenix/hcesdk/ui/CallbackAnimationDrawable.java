package com.valdenix.hcesdk.ui;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;

public class CallbackAnimationDrawable extends AnimationDrawable {
    private FrameCompleteListener completionListener;
    /**
     * Starts true, so isPlaying() is false and no completion fires until start() has been called.
     */
    private boolean finished = true;

    // Holds on the last frame and notifies the listener once per run instead of looping.
    @Override
    public boolean selectDrawable(int idx) {
        // Index 0 always passes. Reaching the last index fires the listener at most once per
        // start(), and the last frame is still selected.
        if(idx != 0 && idx >= getNumberOfFrames() - 1) {
            if(!finished){
                finished = true;
                if(completionListener != null) {
                    completionListener.onComplete();
                }
            }
        }
        return super.selectDrawable(idx);
    }

    public CallbackAnimationDrawable(AnimationDrawable aniDrawable) {
        for (int i=0; i<aniDrawable.getNumberOfFrames(); i++) {
            Log.e("","AnimationDrawableWithCallback "+i);
            addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
        }
    }

    public Boolean isPlaying() {
        return !finished;
    }

    public interface FrameCompleteListener {
        void onComplete();
    }

    public void setCompletionListener(FrameCompleteListener listener) {
        completionListener = listener;
    }

    public FrameCompleteListener getCompletionListener() {
        return completionListener;
    }

    public void reset() {
        finished = true;
        stop();
    }

    @Override
    public void start() {
        finished = false;
        super.start();
    }

    // A drawable that is not one-shot would wrap to frame 0 after the last frame; it stops there.
    @Override
    public void run() {
        if (finished) {
            stop();
        } else {
            super.run();
        }
    }
}
