/*
 * Wraps an expandable floating action button in a CoordinatorLayout and sizes the button's
 * container, fabLayout, to a collapsed or expanded height. configure reads sizes from dimension
 * resources and derives both heights from them and the option count, so setFabOptionsCount must
 * run before configure. It then applies one of the two heights. updateChatbotVisibility, also
 * reached through refresh, shows or hides an alert icon from a stored preference and the login
 * state. The remaining methods pass listeners and visibility on to the inner button or its
 * container.
 */
package com.caltania.projectPCL.common.views.component.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.nambimobile.widgets.efab.ExpandableFab;
import com.caltania.projectPCL.R;
import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.OmniChannelFabBinding;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.util.SessionStateHelper;

public final class OmniChannelFAB extends CoordinatorLayout {
    private OmniChannelFabBinding binding;
    private boolean expandable;
    private int fabMainSize;
    private int fabMargin;
    private int fabOptionSize;
    private int fabOptionsCount;
    /**
     * Pixel heights for fabLayout. Their setters only store the value, which takes effect on the
     * next setFabLayoutHeight; only configure makes that call.
     */
    private int omniChannelEFabLayoutMaxHeightInPx;
    private int omniChannelEFabLayoutMinHeightInPx;

    public OmniChannelFAB(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private final synchronized void setFabLayoutHeight(boolean expanded) {
        // The width is the main button plus one margin. The trailing 0 gives fabLayout no outer
        // margins.
        setButtonLayoutParams(this.fabMainSize + this.fabMargin, expanded ? this.omniChannelEFabLayoutMaxHeightInPx : this.omniChannelEFabLayoutMinHeightInPx, 0);
        invalidate();
    }

    private final void setButtonLayoutParams(int width, int height, int margin) {
        View view = this.binding.fabLayout;
        // Fresh params are built on each call, so any params fabLayout had from its XML, such as
        // gravity or anchor, are replaced.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(width, height);
        layoutParams.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(layoutParams);
    }

    public final void configure(boolean expandable) {
        this.expandable = expandable;
        this.fabMainSize = (int) getResources().getDimension(R.dimen.fab_main_size);
        this.fabOptionSize = (int) getResources().getDimension(R.dimen.fab_option_size);
        int dimension = (int) getResources().getDimension(R.dimen.dp16);
        this.fabMargin = dimension;
        int mainSize = this.fabMainSize;
        // Example: with main 56px, option 40px, margin 16px and 3 options, the expanded height is
        // 40*3 + 56 + 16*3 = 224px and the collapsed height is 56 + 16 = 72px. With 0 options the
        // expanded height is just 56px, below the collapsed height.
        this.omniChannelEFabLayoutMaxHeightInPx = (this.fabOptionSize * this.fabOptionsCount) + mainSize + (dimension * getFabOptionsCount());
        this.omniChannelEFabLayoutMinHeightInPx = mainSize + dimension;
        // Applies the expanded height when expandable is true, else the collapsed one.
        setFabLayoutHeight(expandable);
    }

    public final boolean isExpandable() {
        return this.expandable;
    }

    /** Called on each resume of the hosting screen: re-reads the chatbot alert flag. */
    public final void refresh() {
        updateChatbotVisibility();
    }

    public final void updateChatbotVisibility() {
        Context context = getContext();
        if (context != null) {
            View alertView = this.binding.fabAlertIv;
            // The alert is shown only when the stored value is exactly "Y" and a user is logged
            // in. A missing preference defaults to "" and hides it, and GONE also removes it from
            // layout.
            alertView.setVisibility((Intrinsics.areEqual(SharedPrefsHelper.getStringOrDefault(context, "OMNI_CHATBOT_ALERT", ""), "Y") && SessionStateHelper.isLoggedIn(getContext())) ? View.VISIBLE : View.GONE);
        }
    }

    public OmniChannelFAB(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating with attachToRoot true adds the layout as this view's child. Every other
        // method reads binding, so it must exist first.
        this.binding = OmniChannelFabBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public final ExpandableFab getExpandableFabOmniChannelFAB() {
        ExpandableFab expandableFab = this.binding.omniChannelFab;
        Intrinsics.checkNotNullExpressionValue(expandableFab, "expandableFabOmniChannelFAB");
        return expandableFab;
    }

    public final int getFabOptionsCount() {
        return this.fabOptionsCount;
    }

    public final int getOmniChannelEFabLayoutMaxHeightInPx() {
        return this.omniChannelEFabLayoutMaxHeightInPx;
    }

    public final int getOmniChannelEFabLayoutMinHeightInPx() {
        return this.omniChannelEFabLayoutMinHeightInPx;
    }

    public final void setExpandable(boolean expandable) {
        // Stores the flag without resizing; only configure re-applies the heights.
        this.expandable = expandable;
    }

    public final void setFABOnClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "listener");
        this.binding.omniChannelFab.setOnClickListener(onClickListener);
    }

    public final void setFABOnTouchListener(View.OnTouchListener onTouchListener) {
        Intrinsics.checkNotNullParameter(onTouchListener, "listener");
        this.binding.omniChannelFab.setOnTouchListener(onTouchListener);
    }

    public final void setFABVisibility(int visibility) {
        // Acts on fabLayout as a whole rather than on the inner button.
        this.binding.fabLayout.setVisibility(visibility);
    }

    public final void setFabOptionsCount(int count) {
        this.fabOptionsCount = count;
    }

    public final void setOmniChannelEFabLayoutMaxHeightInPx(int heightInPx) {
        this.omniChannelEFabLayoutMaxHeightInPx = heightInPx;
    }

    public final void setOmniChannelEFabLayoutMinHeightInPx(int heightInPx) {
        this.omniChannelEFabLayoutMinHeightInPx = heightInPx;
    }
}
