// Stand-in for the Bouncer card-scan SDK's view helpers (SDK not served by the registries).
package com.getbouncer.scan.ui.util;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

public final class ViewExtensionsKt {
    private ViewExtensionsKt() {
    }

    public static void setDrawable(ImageView view, int drawableRes) {
        view.setImageResource(drawableRes);
    }

    public static void fadeIn(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(400).start();
    }

    public static void fadeOut(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().alpha(0f).setDuration(400).withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }

    /** The view's bounds in its parent's coordinates. */
    public static Rect asRect(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
