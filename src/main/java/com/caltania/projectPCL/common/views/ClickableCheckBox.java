/*
 * A check box whose toggle can be vetoed: before the checked state flips, an optional interceptor
 * is asked, and a true answer leaves the state unchanged.
 */
package com.caltania.projectPCL.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.caltania.projectPCL.R;

public final class ClickableCheckBox extends AppCompatCheckBox {
    private ClickInterceptor onClickListener;

    public final ClickInterceptor getOnClickListener() {
        return onClickListener;
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it; it only stores the toggle
     * interceptor.
     */
    public final void setOnClickListener(ClickInterceptor onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface ClickInterceptor {
        boolean intercept();
    }

    @Override
    public void toggle() {
        // With no interceptor set, or one returning false, the box toggles normally.
        if (onClickListener != null && onClickListener.intercept()) {
            return;
        }
        super.toggle();
    }

    public ClickableCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public ClickableCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
