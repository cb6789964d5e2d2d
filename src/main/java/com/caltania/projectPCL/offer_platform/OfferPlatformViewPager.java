/*
 * A ViewPager whose height follows the natural height of the child at index 0, but is never less
 * than the height set through setWindowHeight.
 */
package com.caltania.projectPCL.offer_platform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valdenix.hcesdk.util.DebugLog;

public class OfferPlatformViewPager extends ViewPager {
    /**
     * Nothing in this class changes it, so the child at index 0 is always the one measured.
     */
    private int childIndex = 0;
    private int windowHeight = 0;

    public OfferPlatformViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            View child = getChildAt(this.childIndex);
            if (child != null) {
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int child_h = child.getMeasuredHeight();
                int minHeight = this.windowHeight;
                // For example, a child 800 tall with windowHeight 1200 gets exactly 1200; the
                // default windowHeight of 0 keeps the child's height.
                if (child_h < minHeight) {
                    child_h = minHeight;
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(child_h, MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            // On any exception the error is logged and the original height spec is used.
            DebugLog.logException(e);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }
}
