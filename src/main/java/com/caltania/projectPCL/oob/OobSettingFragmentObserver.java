/*
 * Turns a Kotlin one-argument function into a LiveData Observer; onChanged passes each value to
 * the function and drops the returned Unit. Identity is delegated to the wrapped function through
 * equals and hashCode, so wrappers built around one function behave as one observer.
 */
package com.caltania.projectPCL.oob;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class OobSettingFragmentObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    OobSettingFragmentObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // The other object only has to implement both Observer and FunctionAdapter, so an adapter
        // of another class with the same function also compares equal.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
