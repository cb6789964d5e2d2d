/*
 * Wraps the activity_offer_platform layout, whose root is a LinearLayout, and exposes its one
 * required frame. inflate feeds the inflated root to bind. bind finds fl_root and throws a
 * NullPointerException naming that id when it is absent.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityOfferPlatformBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout rootFrame;

    private ActivityOfferPlatformBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout rootFrame) {
        this.rootView = rootView;
        this.rootFrame = rootFrame;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOfferPlatformBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to derive layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOfferPlatformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and, if asked, added to the parent afterwards, so bind
        // receives the layout root in both cases.
        View root = inflater.inflate(R.layout.activity_offer_platform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOfferPlatformBinding bind(@NonNull View rootView) {
        int id = R.id.fl_root;
        FrameLayout rootFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        // With a single required view, id is never reassigned, so any failure reports fl_root.
        if (rootFrame != null) {
            return new ActivityOfferPlatformBinding((LinearLayout) rootView, rootFrame);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
