/*
 * Gives typed access to the views of activity_lost_card: a frame, a recycler view and an included
 * toolbar. Both inflate overloads end in bind, which resolves each view by id in turn and builds
 * the holder once all three are present. If one is absent, bind throws a NullPointerException
 * carrying the resource name of the id that failed. The root is cast to RelativeLayout, and the
 * toolbar is wrapped in a nested ToolbarBinding.
 */
package com.valdenix.hcesdk.binding;

import app.ui.binding.ToolbarBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityLostCardBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ToolbarBinding toolbar;

    private ActivityLostCardBinding(@NonNull RelativeLayout rootView,
                                    @NonNull FrameLayout rootFrame,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.rootFrame = rootFrame;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLostCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating a detached tree: with a null parent the root takes no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLostCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so inflate returns the layout root rather than the parent;
        // when attachToParent is set, addView adds the root before binding.
        View root = inflater.inflate(R.layout.activity_lost_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLostCardBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id, so the message reflects the last id tried; for example,
        // a missing toolbar yields the resource name of R.id.toolbar in package:type/entry form.
        int id = R.id.fl_root;
        FrameLayout rootFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (rootFrame != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);

            if (recyclerView != null) {
                id = R.id.toolbar;
                View toolbarRoot = ViewBindings.findChildViewById(rootView, id);

                if (toolbarRoot != null) {
                    // The toolbar id marks the root of an included layout, which
                    // ToolbarBinding.bind turns into its own binding.
                    ToolbarBinding toolbar = ToolbarBinding.bind(toolbarRoot);
                    return new ActivityLostCardBinding((RelativeLayout) rootView, rootFrame, recyclerView, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
