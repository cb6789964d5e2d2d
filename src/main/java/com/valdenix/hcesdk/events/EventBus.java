/*
 * Registers a Subscriber for an event class, with or without an Executor.
 */
package com.valdenix.hcesdk.events;

import java.util.concurrent.Executor;

public interface EventBus {
    void subscribe(Class eventClass, Subscriber subscriber);

    void subscribeOn(Class eventClass, Executor executor, Subscriber subscriber);
}
