/*
 * Wraps a click callback and ignores clicks that come within intervalMillis of the last accepted
 * click.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SafeClickListener implements View.OnClickListener {
    private final Function1<View, Unit> callback;
    private long lastClickTime;
    private int intervalMillis;

    public SafeClickListener(int intervalMillis, Function1<? super View, Unit> onSafeCLick) {
        Intrinsics.checkNotNullParameter(onSafeCLick, "onSafeCLick");
        this.intervalMillis = intervalMillis;
        this.callback = (Function1<View, Unit>) onSafeCLick;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Example: with a 500 ms interval, a click accepted at 10000 means a click at 10300 is
        // ignored; ignored clicks do not move lastClickTime.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < (long)this.intervalMillis) {
            return;
        }

        this.lastClickTime = SystemClock.elapsedRealtime();
        this.callback.invoke(v);
    }
}
