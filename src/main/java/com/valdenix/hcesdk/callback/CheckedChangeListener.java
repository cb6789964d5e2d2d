package com.valdenix.hcesdk.callback;

import android.widget.CompoundButton;

/**
 * Stand-in for the data-binding runtime's generated androidx.databinding.generated.callback
 * OnCheckedChangeListener (not available for this build): forwards a check change to the binding
 * with the id of the bound expression.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final CheckedListener listener;
    private final int sourceId;

    public CheckedChangeListener(CheckedListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        listener._internalCallbackOnCheckedChanged(sourceId, button, checked);
    }

    public interface CheckedListener {
        void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton button, boolean checked);
    }
}
