/*
 * An abstract base for a main-thread coroutine dispatcher that also implements Delay; subclasses
 * can only construct it through the public marker-taking constructor.
 */
package com.valdenix.hcesdk.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class AbstractExceptionHandler extends MainCoroutineDispatcher implements Delay {

    private AbstractExceptionHandler() {
    }

    public AbstractExceptionHandler(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

}
