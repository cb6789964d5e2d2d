package com.valdenix.hcesdk.callback;

import android.view.View;

/**
 * Stand-in for the data-binding runtime's generated androidx.databinding.generated.callback
 * OnClickListener (not available for this build): forwards a click to the binding with the id
 * of the bound expression.
 */
public final class ClickCallback implements View.OnClickListener {
    private final Listener listener;
    private final int sourceId;

    public ClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
