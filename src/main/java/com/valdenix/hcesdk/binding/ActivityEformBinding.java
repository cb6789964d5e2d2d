/*
 * Binds the activity_eform layout to typed view fields. inflate builds the view tree and passes
 * its root to bind. bind looks up a frame, a recycler view and the included toolbar by id, and
 * wraps them in one holder whose fields are final. Lookups run in a fixed order and stop at the
 * first one that returns null, throwing a NullPointerException that names that id. bind casts the
 * root to RelativeLayout, and it exposes the toolbar as its own ToolbarBinding rather than as a
 * raw view.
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

public final class ActivityEformBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final RecyclerView formRecyclerView;

    @NonNull
    public final ToolbarBinding toolbar;

    private ActivityEformBinding(@NonNull RelativeLayout rootView,
                                @NonNull FrameLayout rootFrame,
                                @NonNull RecyclerView formRecyclerView,
                                @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.rootFrame = rootFrame;
        this.formRecyclerView = formRecyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEformBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout params derived from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build matching layout
        // params, while the explicit addView below does the attaching; either way inflate returns
        // the layout's own root for bind.
        View root = inflater.inflate(R.layout.activity_eform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEformBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the final throw names the view that failed: if
        // fl_root is found but formRecyclerView is not, id still holds R.id.formRecyclerView.
        int id = R.id.fl_root;
        FrameLayout rootFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (rootFrame != null) {
            id = R.id.formRecyclerView;
            RecyclerView formRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);

            if (formRecyclerView != null) {
                id = R.id.toolbar;
                View toolbarRoot = ViewBindings.findChildViewById(rootView, id);

                if (toolbarRoot != null) {
                    // The view found under the toolbar id becomes the root handed to
                    // ToolbarBinding.bind, giving nested typed access to the included layout's
                    // views.
                    ToolbarBinding toolbar = ToolbarBinding.bind(toolbarRoot);
                    return new ActivityEformBinding((RelativeLayout) rootView, rootFrame, formRecyclerView, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
