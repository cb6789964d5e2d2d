package com.valdenix.hcesdk.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of component_shake_shake_fab for ShakeShakeFAB, under the names it reads: the views
 * app.ui.binding.ShakeShakeFabBinding binds (fabButton is the root layout).
 */
public final class ShakeShakeFabBinding {
    public final LinearLayout fabButton;
    public final ImageView iconImage;
    public final TextView titleText;
    public final ImageView alertIndicator;

    private ShakeShakeFabBinding(app.ui.binding.ShakeShakeFabBinding binding) {
        this.fabButton = binding.layout;
        this.iconImage = binding.fabIcon;
        this.titleText = binding.fabTitle;
        this.alertIndicator = binding.ivFabAlert;
    }

    public static ShakeShakeFabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ShakeShakeFabBinding(app.ui.binding.ShakeShakeFabBinding.inflate(inflater, parent, attachToParent));
    }
}
