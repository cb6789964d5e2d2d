/*
 * Wraps an ExpandableListView adapter so a group's children can be shown growing or shrinking
 * instead of appearing at once. The list view marks a group through startExpand or startCollapse,
 * which store flags in a per-group AnimationState. While that state is animating, the adapter
 * reports visibleCount plus one children: the first visibleCount are zero-height placeholders, and
 * the last is an AnimatingView that holds measured copies of the remaining real children and whose
 * height is animated. When the animation ends the state is cleared and notifyDataSetChanged brings
 * back the real child views. setExpandableListView must run before any animated child is drawn.
 */
package com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;


public abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Set by AnimatedExpandableListView.setAdapter and used for context, size, divider and
     * duration while building the animating view.
     */
    private AnimatedExpandableListView expandableListView;

    /**
     * AnimationState per group position, created on first access and never removed.
     */
    private SparseArray groupStates = new SparseArray();

    public abstract int getRealChildrenCount(int groupPosition);

    public abstract View getRealChildView(int groupPosition, int childPosition,
                                          boolean isLastChild, View convertView, ViewGroup parent);

    /**
     * Makes the next animateExpand take the freshly measured height as its start instead of a
     * stored one.
     */
    public void resetAnimationStart(int groupPos) {
        AnimationState groupState = getGroupState(groupPos);
        groupState.animationStart = -1;
    }

    public int getRealChildType(int groupPosition, int childPosition) {
        return 0;
    }

    public int getRealChildTypeCount() {
        return 1;
    }

    private AnimationState getGroupState(int groupPos) {
        AnimationState groupState = (AnimationState) groupStates.get(groupPos);

        if (groupState == null) {
            groupState = new AnimationState();
            groupStates.put(groupPos, groupState);
        }

        return groupState;
    }

    /**
     * View type 0 is kept for the AnimatingView, so real types are shifted up by one; with the
     * default methods the list sees types 0 and 1.
     */
    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        if (getGroupState(groupPosition).animating) {
            return 0;
        }
        return 1 + getRealChildType(groupPosition, childPosition);
    }

    @Override
    public final int getChildTypeCount() {
        return 1 + getRealChildTypeCount();
    }

    @Override
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AnimationState groupState = getGroupState(groupPosition);
        if (groupState.animating) {
            return createAnimatingView(groupState, groupPosition, convertView, childPosition);
        }

        return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    /**
     * During animation only the placeholders plus one AnimatingView are reported; for example,
     * visibleCount 3 gives 4 rows.
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
        AnimationState groupState = getGroupState(groupPosition);
        if (groupState.animating) {
            return groupState.visibleCount + 1;
        }

        return getRealChildrenCount(groupPosition);
    }

    /**
     * MATCH_PARENT width, WRAP_CONTENT height, view type 0. An override must still return
     * AbsListView.LayoutParams, because the result is cast to that type.
     */
    protected ViewGroup.LayoutParams createLayoutParams() {
        return new AbsListView.LayoutParams(-1, -2, 0);
    }

    private View createAnimatingView(AnimationState groupState, int groupPosition, View convertView, int childPosition) {
        // A recycled view of another type cannot hold fake children, so a new zero-height one
        // replaces it.
        if (!(convertView instanceof AnimatingView)) {
            AnimatingView animatingView = new AnimatingView(expandableListView.getContext());
            convertView = animatingView;
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        // Rows before visibleCount stand for children already on screen; they shrink to zero
        // height so that only the last row draws.
        if (childPosition < groupState.visibleCount) {
            convertView.getLayoutParams().height = 0;
            return convertView;
        }

        AnimatingView animatingView = (AnimatingView) convertView;

        animatingView.clearViews();
        animatingView.setDivider(expandableListView.getDivider(), expandableListView.getMeasuredWidth(), expandableListView.getDividerHeight());

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(expandableListView.getWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        int expandListViewHeight = expandableListView.getHeight();

        int children = getRealChildrenCount(groupPosition);
        for (int i = groupState.visibleCount; i < children; ++i) {
            View childView = getRealChildView(groupPosition, i, i == (children - 1), null, expandableListView);

            // Real child views must carry AbsListView.LayoutParams or none, since they are cast to
            // that type.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) childView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = (AbsListView.LayoutParams) createLayoutParams();
                childView.setLayoutParams(layoutParams);
            }

            int lpHeight = layoutParams.height;
            childView.measure(widthMeasureSpec,
                    lpHeight > 0 ? View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY) : heightMeasureSpec);
            totalHeight += childView.getMeasuredHeight();

            // Measuring stops once the list's height is covered. Example: with a list height of
            // 1000 and 10 children of 300 each, the total is 1200 after i = 3, so the average 1200
            // / 4 = 300 is added for each of the 6 children left, giving 3000.
            if (totalHeight >= expandListViewHeight) {
                animatingView.addFakeView(childView);
                // Estimate the height of the remaining children from the average so far
                totalHeight += (children - i - 1) * (totalHeight / (i + 1));
                break;
            }

            animatingView.addFakeView(childView);
        }

        // The tag records which animation is running on this view: 0 or none when idle, 1 after
        // animateCollapse starts, 2 after animateExpand starts.
        Object animationState = animatingView.getTag();
        int animateType = 0;
        if (animationState != null) {
            animateType = ((Integer) animationState).intValue();
        }
        animateGroup(groupState, animateType, animatingView, totalHeight, groupPosition, expandableListView);
        return convertView;
    }

    /**
     * Layout may call getChildView many times during one animation; the tag check keeps an
     * animation of the same kind from being restarted on each call.
     */
    private void animateGroup(AnimationState groupState, int animationType, final AnimatingView animatingView, int viewHeight, final int groupPosition,
                              final ExpandableListView expandableListView) {
        if (groupState.collapsing && animationType != 1) {
            animateCollapse(animatingView, viewHeight, groupState, groupPosition);
        } else if (!groupState.collapsing && animationType != 2) {
            animateExpand(animatingView, viewHeight, groupState, groupPosition, expandableListView);
        }
    }

    /**
     * Runs from animationStart down to 0 and collapses the group when done. A stored start height
     * is reused until onCollapseEnd or resetAnimationStart sets it back to -1.
     */
    private void animateExpand(final AnimatingView animatingView, int viewHeight, final AnimationState groupState, final int groupPosition,
                               final ExpandableListView expandableListView) {
        if (groupState.animationStart == -1) {
            groupState.animationStart = viewHeight;
        }

        Animation expandAnimation = new ExpandCollapseAnimation(animatingView, groupState.animationStart, 0, groupState);

        expandAnimation.setDuration(this.expandableListView.getAnimationDuration());
        expandAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onCollapseEnd(groupPosition, expandableListView, groupState, animatingView);
            }
        });

        animatingView.startAnimation(expandAnimation);
        animatingView.setTag(2);
    }

    /**
     * The group is collapsed only here, after the shrinking finishes; notifyDataSetChanged then
     * makes the list use the real child count again.
     */
    private void onCollapseEnd(int groupPosition, ExpandableListView expandableListView, AnimationState groupState, AnimatingView animatingView) {
        clearAnimating(groupPosition);
        expandableListView.collapseGroup(groupPosition);
        notifyDataSetChanged();
        groupState.animationStart = -1;
        animatingView.setTag(0);
    }

    /**
     * Runs from 0 up to the measured height; when it ends, the real child views replace the
     * AnimatingView.
     */
    private void animateCollapse(final AnimatingView animatingView, int viewHeight, AnimationState groupState, final int groupPosition) {
        Animation collapseAnimation = new ExpandCollapseAnimation(animatingView, 0, viewHeight, groupState);

        collapseAnimation.setDuration(expandableListView.getAnimationDuration());
        collapseAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimating(groupPosition);
                notifyDataSetChanged();
                animatingView.setTag(0);
            }
        });
        animatingView.startAnimation(collapseAnimation);

        animatingView.setTag(1);
    }

    private void clearAnimating(int groupPosition) {
        AnimationState state = getGroupState(groupPosition);
        state.animating = false;
    }

    void setExpandableListView(AnimatedExpandableListView expandableListView) {
        this.expandableListView = expandableListView;
    }

    /**
     * Sets collapsing to false, which selects animateExpand, the shrinking path; the first
     * visibleChildCount rows stay as zero-height placeholders.
     */
    void startExpand(int groupPosition, int visibleChildCount) {
        AnimationState groupState = getGroupState(groupPosition);

        groupState.animating = true;
        groupState.visibleCount = visibleChildCount;
        groupState.collapsing = false;
    }

    /**
     * Sets collapsing to true, which selects animateCollapse, which grows the AnimatingView from
     * 0.
     */
    void startCollapse(int groupPosition, int visibleChildCount) {
        AnimationState groupState = getGroupState(groupPosition);

        groupState.animating = true;
        groupState.visibleCount = visibleChildCount;
        groupState.collapsing = true;
    }
}
