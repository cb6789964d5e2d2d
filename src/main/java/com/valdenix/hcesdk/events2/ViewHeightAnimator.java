package com.valdenix.hcesdk.events2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a view's layout height between two pixel values (expand / collapse of a text block).
 */
public final class ViewHeightAnimator {
    public static final long DEFAULT_DURATION = 300L;

    private ViewHeightAnimator() {
    }

    public static void animateHeight(final View view, int fromPx, int toPx, long duration, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(fromPx, toPx);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(lp);
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Form with default arguments: bit 4 of mask takes the default duration, bit 8 no listener.
     */
    public static void animateHeight(View view, int fromPx, int toPx, long duration, Animator.AnimatorListener listener, int mask, Object marker) {
        if ((mask & 4) != 0) {
            duration = DEFAULT_DURATION;
        }
        if ((mask & 8) != 0) {
            listener = null;
        }
        animateHeight(view, fromPx, toPx, duration, listener);
    }
}
