/*
 * Binds an item view to three children: the img_main_menu_item icon, the img_main_menu_item_alert
 * icon and the tv_main_menu_item title. The class has no inflate method, so bind takes a view
 * inflated elsewhere, which must be a ConstraintLayout. bind looks the three children up in order
 * and throws a NullPointerException naming the first id that is missing.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class MainMenuItemBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView itemIcon;
    @NonNull
    public final ImageView itemAlertIcon;
    @NonNull
    public final TextView itemTitle;

    private MainMenuItemBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageView itemIcon,
                                @NonNull ImageView itemAlertIcon,
                                @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.itemIcon = itemIcon;
        this.itemAlertIcon = itemAlertIcon;
        this.itemTitle = itemTitle;
    }


    @NonNull
    public static MainMenuItemBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so if img_main_menu_item_alert is absent the message
        // names it and tv_main_menu_item is not searched.
        int id = R.id.img_main_menu_item;
        ImageView itemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);

        if (itemIcon != null) {
            id = R.id.img_main_menu_item_alert;
            ImageView itemAlertIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemAlertIcon != null) {
                id = R.id.tv_main_menu_item;
                TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                // The holder is built only when all three lookups succeed; otherwise control falls
                // through to the throw.
                if (itemTitle != null)
                    return new MainMenuItemBinding((ConstraintLayout) rootView, itemIcon, itemAlertIcon, itemTitle);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
