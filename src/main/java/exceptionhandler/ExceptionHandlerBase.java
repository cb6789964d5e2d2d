/*
 * Abstract coroutine main dispatcher that also implements Delay. Its no-argument constructor is
 * private, so subclasses must call the constructor that takes a DefaultConstructorMarker, which
 * ignores it.
 */
package exceptionhandler;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ExceptionHandlerBase extends MainCoroutineDispatcher implements Delay {
    private ExceptionHandlerBase() {
    }

    public ExceptionHandlerBase(DefaultConstructorMarker marker) {
        this();
    }
}
