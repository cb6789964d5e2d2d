package com.valdenix.hcesdk.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the expanded state of an {@link Expandable} view and saves it to and
 * restores it from a {@link Bundle}.
 */
public final class ExpandableHelper {
    private final View view;

    /**
     * Starts collapsed; no setter exists, so only onRestoreInstanceState changes it.
     */
    private boolean expanded = false;
    private int expandedComponentIdHint = 0;

    /**
     * Creates an {@link ExpandableHelper} for the given {@link Expandable}
     * instance.
     *
     * @param view the expandable instance
     * @throws ClassCastException if view is not an instance of {@link View}.
     */
    public ExpandableHelper(Expandable view) {
        this.view = (View) view;
    }

    /**
     * Passes the view to its parent if the parent is a {@link CoordinatorLayout}.
     */
    private void notifyParentCoordinator() {
        final ViewParent parent = view.getParent();
        // Only a direct CoordinatorLayout parent is notified; higher ancestors are not searched.
        if (parent instanceof CoordinatorLayout) {
            final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
            coordinatorLayout.dispatchDependentViewsChanged(view);
        }
    }

    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void onRestoreInstanceState(Bundle in) {
        // Keys must match onSaveInstanceState; a bundle without them restores collapsed with hint
        // 0.
        expanded = in.getBoolean("expanded", false);
        expandedComponentIdHint = in.getInt("expandedComponentIdHint", 0);

        // Only a restored expanded state is passed on to the parent.
        if (expanded) {
            notifyParentCoordinator();
        }
    }

    /**
     * A fresh bundle on each call, holding just the two saved fields.
     */
    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return bundle;
    }

    public void setExpandedComponentIdHint(int id) {
        expandedComponentIdHint = id;
    }

}
