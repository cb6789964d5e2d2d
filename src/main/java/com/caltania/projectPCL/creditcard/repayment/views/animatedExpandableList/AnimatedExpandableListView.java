/*
 * Expandable list that drives AnimatedExpandableListAdapter to animate groups, and accepts no
 * other adapter type. expandGroupAnimated and toggleGroup mark the group in the adapter and let
 * the following data refresh start the height animation. When the group header is clipped at the
 * bottom, they change the group state at once instead. onMeasure makes the list as tall as its
 * content.
 */
package com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {
    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupAnimated(int groupPosition) {
        // The last group skips the height animation and uses the platform's two-argument
        // expandGroup.
        if (groupPosition == adapter.getGroupCount() - 1) {
            return expandGroup(groupPosition, true);
        }

        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPosition));

        if (groupFlatPos != -1) {
            int childIndex = groupFlatPos - getFirstVisiblePosition();

            // Group header reaches the bottom edge: expand without animation
            if (childIndex < getChildCount() && getChildAt(childIndex).getBottom() >= getBottom()) {
                adapter.resetAnimationStart(groupPosition);
                return expandGroup(groupPosition);
            }
        }

        // visibleCount 0 means every child is drawn inside the growing AnimatingView.
        adapter.startCollapse(groupPosition, 0);
        return expandGroup(groupPosition);
    }

    /**
     * Collapses the group, either directly when its header is clipped or off screen, or after the
     * adapter's shrinking animation ends, so the returned value is the state before that collapse.
     */
    public boolean toggleGroup(int groupPos) {
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));

        if (groupFlatPos != -1) {
            int childIndex = groupFlatPos - getFirstVisiblePosition();

            if (childIndex >= 0 && childIndex < getChildCount()) {
                // Get the header view for the group
                View groupView = getChildAt(childIndex);
                int groupHeight = groupView.getBottom();

                // If group header is not visible or if it is visible but not fully visible then
                // just collapse the group without animation
                if (groupHeight >= getBottom()) {
                    return collapseGroup(groupPos);
                }
            } else {
                return collapseGroup(groupPos);
            }
        }

        // If the first visible row is child 3 of this group, 3 children stay as placeholders; a
        // header row or a row of another group gives 0.
        long firstChildPosition = getExpandableListPosition(getFirstVisiblePosition());

        int visibleChildCount = ExpandableListView.getPackedPositionChild(firstChildPosition);
        int visibleGroupCount = ExpandableListView.getPackedPositionGroup(firstChildPosition);

        if (visibleChildCount == -1 || visibleGroupCount != groupPos) {
            visibleChildCount = 0;
        }

        adapter.startExpand(groupPos, visibleChildCount);
        adapter.notifyDataSetChanged();

        return isGroupExpanded(groupPos);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the largest AT_MOST bound a MeasureSpec can hold, since its top two bits
        // carry the mode, so that every row is laid out; that height is then stored in the layout
        // params.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);

        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            this.adapter.setExpandableListView(this);
        } else {
            throw new ClassCastException(adapter.toString() + " must implement AnimatedExpandableListAdapter");
        }
    }

    /**
     * Duration in milliseconds for both animations.
     */
    int getAnimationDuration() {
        return 300;
    }
}
