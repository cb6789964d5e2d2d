/*
 * Public access point that returns the shared instance kept by DispatcherHolder.
 */
package com.valdenix.hcesdk.dispatch;

public abstract class DispatcherProvider {

    public static final Dispatcher getInstance() {
        return DispatcherHolder.getInstance();
    }
}
