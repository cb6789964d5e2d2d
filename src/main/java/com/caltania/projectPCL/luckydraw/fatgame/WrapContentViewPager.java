package com.caltania.projectPCL.luckydraw.fatgame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valdenix.hcesdk.util.DebugLog;

/**
 * A ViewPager whose height follows its first child when the parent allows wrap_content.
 */
public class WrapContentViewPager extends ViewPager {
    private int childIndex;

    public WrapContentViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.childIndex = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Applies only for MeasureSpec.AT_MOST; exact and unspecified heights pass through
            // unchanged.
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
                View childAt = getChildAt(this.childIndex);
                if (childAt != null) {
                    // The child is measured with an unspecified height to get its natural height,
                    // which is then forced as an exact height.
                    childAt.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childAt.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
                }
            }
        } catch (Exception e) {
            // On any failure the original height spec is used.
            DebugLog.logException(e);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
