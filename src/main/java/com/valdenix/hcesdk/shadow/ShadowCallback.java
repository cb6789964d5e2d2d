/*
 * Lets shadow code check whether its host is enabled and set the host's background and padding.
 */
package com.valdenix.hcesdk.shadow;

import android.graphics.drawable.Drawable;

public interface ShadowCallback {
    boolean isEnabled();

    void setBackgroundDrawable(Drawable drawable);

    void setPadding(int left, int top, int right, int bottom);
}
