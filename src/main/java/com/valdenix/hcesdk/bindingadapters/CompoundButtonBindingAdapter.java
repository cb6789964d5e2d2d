package com.valdenix.hcesdk.bindingadapters;

import android.widget.CompoundButton;

/**
 * Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter (the data-binding
 * runtime is not available for this build): android:onCheckedChanged with the inverse-binding
 * listener for android:checked.
 */
public final class CompoundButtonBindingAdapter {
    private CompoundButtonBindingAdapter() {
    }

    public static void setListeners(CompoundButton view, CompoundButton.OnCheckedChangeListener listener,
            Runnable attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
        } else {
            view.setOnCheckedChangeListener((button, checked) -> {
                if (listener != null) {
                    listener.onCheckedChanged(button, checked);
                }
                attrChange.run();
            });
        }
    }
}
