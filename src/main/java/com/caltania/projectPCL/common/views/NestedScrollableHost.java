/*
 * Keeps a scrollable child usable inside a ViewPager2. Each touch event the host intercepts is
 * inspected, and the host asks its parents to stop or resume intercepting, depending on whether
 * the first child can scroll along the pager's orientation in the drag direction. The down
 * position stored in lastX/lastY is the origin for every later move.
 */
package com.caltania.projectPCL.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class NestedScrollableHost extends FrameLayout {
    private float lastX;
    private float lastY;
    private int touchSlop;

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * The scroll direction has the opposite sign of the finger delta: a leftward drag (delta -20)
     * gives direction 1, asking whether the child can scroll further right. Orientation 0 is
     * horizontal and 1 is vertical; any other value throws.
     */
    private final boolean canScrollInDirection(int orientation, float delta) {
        int direction = -((int) Math.signum(delta));
        if (orientation == 0) {
            View child = getChild();
            return child != null && child.canScrollHorizontally(direction);
        } else if (orientation != 1) {
            throw new IllegalArgumentException();
        } else {
            View child2 = getChild();
            return child2 != null && child2.canScrollVertically(direction);
        }
    }

    // Decides whether the parent ViewPager2 may intercept the gesture
    private final void handleTouchEvent(MotionEvent motionEvent) {
        ViewPager2 parentViewPager = getParentViewPager();
        if (parentViewPager == null) {
            return;
        }
        int orientation = parentViewPager.getOrientation();
        // If the child can scroll neither way along the pager's axis, the host never touches
        // interception.
        if (canScrollInDirection(orientation, -1.0f) || canScrollInDirection(orientation, 1.0f)) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.lastX = motionEvent.getX();
                this.lastY = motionEvent.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (motionEvent.getAction() != 2) {
            } else {
                float x = motionEvent.getX() - this.lastX;
                float y = motionEvent.getY() - this.lastY;
                boolean isHorizontal = orientation == 0;
                // The delta along the pager's axis is halved, so a move counts as along the axis
                // only when it is more than twice the cross delta: horizontal pager, dx 30, dy 40
                // gives 15 against 40.
                float scaledDx = Math.abs(x) * (isHorizontal ? 0.5f : 1.0f);
                float scaledDy = Math.abs(y) * (isHorizontal ? 1.0f : 0.5f);
                int slop = this.touchSlop;
                if (scaledDx > slop || scaledDy > slop) {
                    // A move mostly across the pager's axis hands interception back to the
                    // parents.
                    if (isHorizontal == (scaledDy > scaledDx)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return;
                    }
                    if (!isHorizontal) {
                        x = y;
                    }
                    // Along the axis, the child keeps the gesture while it can still scroll that
                    // way; at its edge the parents may intercept.
                    if (canScrollInDirection(orientation, x)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return;
                    }
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
    }

    private final View getChild() {
        if (getChildCount() > 0) {
            return getChildAt(0);
        }
        return null;
    }

    private final ViewPager2 getParentViewPager() {
        ViewParent parent = getParent();
        View view = parent instanceof View ? (View) parent : null;
        // Climbs to the nearest ViewPager2 ancestor, ending with null at a non-View parent.
        while (view != null && !(view instanceof ViewPager2)) {
            ViewParent parent2 = view.getParent();
            view = parent2 instanceof View ? (View) parent2 : null;
        }
        if (view instanceof ViewPager2) {
            return (ViewPager2) view;
        }
        return null;
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }
}
