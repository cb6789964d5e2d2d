/*
 * Adapts a Kotlin one-argument function into a LiveData Observer by passing each emitted value
 * straight to the wrapped function.
 */
package com.caltania.projectPCL.creditcard.statement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import androidx.lifecycle.Observer;

import java.util.Objects;

final class ObserverWrapper implements FunctionAdapter, Observer {
    private final Function1 function;

    ObserverWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Equality follows the wrapped function: any object that is both an Observer and a
     * FunctionAdapter with an equal delegate counts as equal, whatever its class, and hashCode
     * uses that same delegate.
     */
    @Override
    public final boolean equals(Object other) {
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Objects.equals(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
