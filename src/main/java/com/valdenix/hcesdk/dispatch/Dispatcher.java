/*
 * Base type whose subclasses do their work in handle, reporting to a DispatcherCallback; only the
 * constructor that takes a marker is public.
 */
package com.valdenix.hcesdk.dispatch;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Dispatcher {

    public Dispatcher(DefaultConstructorMarker marker) {
        this();
    }

    private Dispatcher() {}

    public abstract void handle(DispatcherCallback dispatcherCallback);
}
