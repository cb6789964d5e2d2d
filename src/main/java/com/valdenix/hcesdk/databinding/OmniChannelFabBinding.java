package com.valdenix.hcesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.nambimobile.widgets.efab.ExpandableFab;
import com.nambimobile.widgets.efab.ExpandableFabLayout;

/**
 * View binding of component_omni_channel_fab for OmniChannelFAB: fabContainer is the root
 * ExpandableFabLayout.
 */
public final class OmniChannelFabBinding {
    private final ExpandableFabLayout rootView;
    public final ExpandableFabLayout fabContainer;
    public final ExpandableFab expandableFabOmniChannelFAB;
    public final ImageView alertIndicator;

    private OmniChannelFabBinding(ExpandableFabLayout rootView, ExpandableFab expandableFabOmniChannelFAB, ImageView alertIndicator) {
        this.rootView = rootView;
        this.fabContainer = rootView;
        this.expandableFabOmniChannelFAB = expandableFabOmniChannelFAB;
        this.alertIndicator = alertIndicator;
    }

    public ExpandableFabLayout getRoot() {
        return rootView;
    }

    public static OmniChannelFabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_omni_channel_fab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OmniChannelFabBinding bind(View rootView) {
        int id = R.id.expandableFab_omniChannelFAB;
        ExpandableFab fab = ViewBindings.findChildViewById(rootView, id);
        if (fab != null) {
            id = R.id.fabAlertIv;
            ImageView alert = ViewBindings.findChildViewById(rootView, id);
            if (alert != null) {
                return new OmniChannelFabBinding((ExpandableFabLayout) rootView, fab, alert);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
