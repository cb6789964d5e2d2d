package com.valdenix.hcesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

/**
 * View binding of component_shake_shake_fab for ShakeShakeFAB: fabButton is the root layout.
 */
public final class ShakeShakeFabBinding {
    private final LinearLayout rootView;
    public final LinearLayout fabButton;
    public final ImageView iconImage;
    public final TextView titleText;
    public final ImageView alertIndicator;

    private ShakeShakeFabBinding(LinearLayout rootView, ImageView iconImage, TextView titleText, ImageView alertIndicator) {
        this.rootView = rootView;
        this.fabButton = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.alertIndicator = alertIndicator;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ShakeShakeFabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_shake_shake_fab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShakeShakeFabBinding bind(View rootView) {
        int id = R.id.fab_icon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = R.id.fab_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.iv_fab_alert;
                ImageView alertIndicator = ViewBindings.findChildViewById(rootView, id);
                if (alertIndicator != null) {
                    return new ShakeShakeFabBinding((LinearLayout) rootView, iconImage, titleText, alertIndicator);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
