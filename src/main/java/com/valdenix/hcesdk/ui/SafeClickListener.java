/*
 * A click listener that ignores clicks arriving within intervalMillis of the last accepted click,
 * timed on the elapsedRealtime clock. Each accepted click passes its View to the wrapped Kotlin
 * function.
 */
package com.valdenix.hcesdk.ui;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SafeClickListener implements View.OnClickListener {

    private final Function1 action;
    private int intervalMillis;
    private long lastClickTime;

    public SafeClickListener(int intervalMillis, Function1 onSafeCLick) {
        this.intervalMillis = intervalMillis;
        action = onSafeCLick;
    }

    @Override
    public void onClick(View v) {
        // lastClickTime starts at 0, so the first click passes once uptime exceeds the interval.
        // For example, with 1000 ms, a click 600 ms after an accepted one is ignored and does not
        // move the timestamp.
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) {
            return;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            action.invoke(v);
        }
    }


    // Default-argument constructor: bit 0 of the mask selects the 1000 ms interval.
    public SafeClickListener(int intervalMillis, Function1 onSafeCLick, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 1000 : intervalMillis, onSafeCLick);
    }
}
