/*
 * Keeps one DispatcherImpl, built once when the class loads from five empty maps and false, and
 * hands out that same instance on every call.
 */
package com.valdenix.hcesdk.dispatch;

import com.valdenix.hcesdk.util.MapUtils;

public abstract class DispatcherHolder {

    private static final Dispatcher instance = new DispatcherImpl(MapUtils.emptyMap(), MapUtils.emptyMap(), MapUtils.emptyMap(), MapUtils.emptyMap(), MapUtils.emptyMap(), false);

    public static final Dispatcher getInstance() {
        return instance;
    }
}
