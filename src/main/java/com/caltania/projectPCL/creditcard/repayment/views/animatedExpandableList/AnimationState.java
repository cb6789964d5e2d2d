/*
 * Per-group animation flags; animationStart -1 means no recorded start height.
 */
package com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList;

public class AnimationState {
    boolean animating = false;

    boolean collapsing = false;

    int visibleCount;

    int animationStart = -1;
}
