/*
 * Binds activity_world_cup to typed fields. inflate builds the layout with no parent and hands it
 * to bind. bind finds the cover image under the root, casts the root to RelativeLayout and throws
 * NullPointerException naming the resource when the image view is absent.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.caltania.projectPCL.R;

/**
 * View binding of activity_world_cup (WorldCupActivity): a RelativeLayout root holding the fragment
 * container fl_root (PclBaseActivity.showFragment) and the full-screen cover image coverImageView
 * shown behind the campaign dialogs.
 */
public final class ActivityWorldCupBinding {
    /**
     * Kept private and exposed only by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView coverImageView;

    /**
     * Private, so only bind creates it, after checking that the image view exists.
     */
    private ActivityWorldCupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coverImageView) {
        this.rootView = rootView;
        this.coverImageView = coverImageView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWorldCupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent layout params are generated and the root is not attached;
        // the caller must add it, for example as the activity's content view.
        return bind(inflater.inflate(R.layout.activity_world_cup, null, false));
    }

    @NonNull
    public static ActivityWorldCupBinding bind(@NonNull View rootView) {
        int id = R.id.coverImageView;
        // Searches only below rootView, so the root itself is not tested against this id.
        ImageView coverImageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (coverImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the layout's root element to be a RelativeLayout; any other root type
        // throws ClassCastException.
        return new ActivityWorldCupBinding((RelativeLayout) rootView, coverImageView);
    }
}
