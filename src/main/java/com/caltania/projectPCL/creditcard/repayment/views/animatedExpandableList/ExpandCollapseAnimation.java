package com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Resizes the animating row from baseHeight to targetHeight. The current height is kept in the
 * group's AnimationState, so a rebind in the middle restarts from where the row is.
 */
class ExpandCollapseAnimation extends Animation {
    private final int baseHeight;
    private final int delta;
    private final View view;
    private final AnimationState groupState;

    ExpandCollapseAnimation(View view, int startHeight, int endHeight, AnimationState state) {
        this.baseHeight = startHeight;
        this.delta = endHeight - startHeight;
        this.view = view;
        this.groupState = state;
        view.getLayoutParams().height = startHeight;
        view.requestLayout();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        int height = interpolatedTime < 1.0f ? baseHeight + (int) (delta * interpolatedTime) : baseHeight + delta;
        groupState.animationStart = height;
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
