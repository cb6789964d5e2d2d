/*
 * Adapts a Kotlin one-argument function into a LiveData Observer, so each value the LiveData emits
 * is passed straight to that function.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.preward;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object t) {
        function.invoke(t);
    }

    /**
     * Two observers count as equal when their wrapped functions are equal, and hashCode uses the
     * same function, so LiveData treats separate wrappers around one function as a single
     * observer.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) return false;
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
