package com.valdenix.hcesdk.dispatch;

import com.valdenix.hcesdk.E8.g;

public abstract class Dispatcher {

    public Dispatcher(g marker) {
        this();
    }

    private Dispatcher() {}

    public abstract void handle(DispatcherCallback dispatcherCallback);
}
