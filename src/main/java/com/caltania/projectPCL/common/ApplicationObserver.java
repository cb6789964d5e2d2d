/*
 * Tracks whether the app is in the foreground with a static flag set on ON_START and cleared on
 * ON_STOP; the flag only changes once INSTANCE is registered with a lifecycle, and it reads false
 * before the first ON_START.
 */
package com.caltania.projectPCL.common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class ApplicationObserver implements LifecycleObserver {
    public static final ApplicationObserver INSTANCE = new ApplicationObserver();
    private static boolean inForeground;

    private ApplicationObserver() {
    }

    public final boolean isInForeground() {
        return inForeground;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onBackground() {
        inForeground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onForeground() {
        inForeground = true;
    }
}
