/*
 * A ViewPager whose swiping and key-driven paging can be switched off: when pagingEnabled is
 * false, the touch and key overrides return false without passing the event to ViewPager.
 */
package com.caltania.projectPCL.creditcard.accountsummary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class PclViewPager extends ViewPager {
    private boolean pagingEnabled;

    public PclViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return this.pagingEnabled && super.executeKeyEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    /**
     * The cancel event goes straight to ViewPager's onTouchEvent and skips the flag check above,
     * so a drag already under way is ended even when paging has just been disabled.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
        //Dummy motion
        super.onTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
    }
}
