/*
 * Wraps a copy of another AnimationDrawable's frames and reports once per start() when playback
 * reaches the last frame. The stopped flag is shared by start(), stopPlayback() and
 * selectDrawable(), and it gates the end callback.
 */
package app.ui;

import android.graphics.drawable.AnimationDrawable;

public class AnimationCallbackDrawable extends AnimationDrawable {

    private boolean stopped = true;
    private AnimationEndListener endListener;

    /**
     * Copies each frame of the given animation together with its own duration, in order.
     */
    public AnimationCallbackDrawable(AnimationDrawable animation) {
        super();

        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            new StringBuilder().append("AnimationDrawableWithCallback ").append(i);
            addFrame(animation.getFrame(i), animation.getDuration(i));
        }
    }

    /**
     * Setting stopped first means no end callback fires until start() is called again.
     */
    public void stopPlayback() {
        stopped = true;
        stop();
    }

    @Override
    public boolean selectDrawable(int idx) {
        // Index 0 never counts as the end, even with a single frame. The last frame is still
        // selected after the end is reported.
        if (idx != 0 && idx >= getNumberOfFrames() - 1) {
            // reached last frame. consider "end"
            if (!stopped) {
                stopped = true;
                if (endListener != null) {
                    endListener.onAnimationEnd();
                }
            }
        }
        return super.selectDrawable(idx);
    }

    @Override
    public void start() {
        // stopped starts true, so the end can only be reported after this has run.
        stopped = false;
        super.start();
    }

    public Boolean isPlaying() {
        return !stopped;
    }

    public void setEndListener(AnimationEndListener endListener) {
        this.endListener = endListener;
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
