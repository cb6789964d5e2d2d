/*
 * A ScrollView whose scrolling can be switched off with setScrollingEnabled; it starts enabled,
 * and while disabled it neither intercepts touches nor handles drag moves.
 */
package com.caltania.projectPCL.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PclScrollView extends ScrollView {

    private boolean scrollingEnabled = true;

    public PclScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_MOVE is gated; down, up and other actions always reach ScrollView, and a
        // move returns false while disabled.
        return (ev.getAction() != MotionEvent.ACTION_MOVE) ?
                super.onTouchEvent(ev) :
                scrollingEnabled && super.onTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }
}
