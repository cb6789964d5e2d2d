package com.caltania.projectPCL.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that sizes itself to its tallest child and, while auto-scroll is enabled, advances a
 * page after 5000 ms.
 */
public final class DynamicViewPager extends ViewPager {
    public DynamicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                // Restart the auto-scroll countdown
                if (DynamicViewPager.this.autoScrollEnabled) {
                    DynamicViewPager dynamicViewPager = DynamicViewPager.this;
                    dynamicViewPager.removeCallbacks(dynamicViewPager.autoScrollRunnable);
                    DynamicViewPager dynamicViewPager2 = DynamicViewPager.this;
                    dynamicViewPager2.postDelayed(dynamicViewPager2.autoScrollRunnable, 5000L);
                }
            }
        });
    }

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            // There is nothing to advance when there are no children.
            if (DynamicViewPager.this.getChildCount() == 0) {
                return;
            }
            DynamicViewPager dynamicViewPager = DynamicViewPager.this;
            // The page moves forward while a next page exists in the adapter, otherwise
            // back to 0. The runnable never reposts itself; only the page listener or
            // setAutoScrollEnabled(true) schedules the next advance.
            int pageCount = dynamicViewPager.getAdapter() == null ? 0 : dynamicViewPager.getAdapter().getCount();
            dynamicViewPager.setCurrentItem(dynamicViewPager.getCurrentItem() + 1 < pageCount ? DynamicViewPager.this.getCurrentItem() + 1 : 0, true);
        }
    };
    private boolean autoScrollEnabled;

    public final void setAutoScrollEnabled(boolean enabled) {
        this.autoScrollEnabled = enabled;
        if (enabled) {
            // Removing before posting keeps at most one advance pending, so re-enabling restarts
            // the countdown instead of stacking a second one.
            removeCallbacks(this.autoScrollRunnable);
            postDelayed(this.autoScrollRunnable, 5000L);
        } else {
            removeCallbacks(this.autoScrollRunnable);
        }
    }

    // Sizes the pager to the tallest child
    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // Each child is measured with an UNSPECIFIED height so it reports its natural height.
            childAt.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int measuredHeight = childAt.getMeasuredHeight();
            if (measuredHeight > maxHeight) {
                maxHeight = measuredHeight;
            }
        }
        if (maxHeight != 0) {
            // When no child reports a height, the incoming spec is kept.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
