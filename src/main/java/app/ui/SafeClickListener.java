package app.ui;

import android.os.SystemClock;
import android.view.View;

import ee.r_2;

import qe.l_2;

import re.m_2;

/**
 * Drops clicks that arrive within intervalMillis of the last accepted one. elapsedRealtime is
 * monotonic, so wall-clock changes don't affect it.
 */
public final class SafeClickListener implements View.OnClickListener {
    private final l_2<View, r_2> callback;
    private long lastClickTime;
    private int intervalMillis;

    public SafeClickListener(int intervalMillis, l_2<? super View, r_2> onSafeCLick) {
        m_2.f(onSafeCLick, "onSafeCLick");
        this.intervalMillis = intervalMillis;
        this.callback = (l_2<View, r_2>) onSafeCLick;
    }

    @Override
    public void onClick(View v) {
        m_2.f(v, "v");
        if (SystemClock.elapsedRealtime() - this.lastClickTime < (long)this.intervalMillis) {
            return;
        }

        // Only accepted clicks restart the window. With 500 ms, clicks 300 ms and 600 ms after an
        // accepted one give one more callback, at 600.
        this.lastClickTime = SystemClock.elapsedRealtime();
        this.callback.i(v);
    }
}
