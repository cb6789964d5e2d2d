/*
 * Adapts a Kotlin one-argument function into a LiveData Observer. Each emitted value is forwarded
 * to the function, and the function's result is ignored. Equality and hash code follow the wrapped
 * function, so two adapters around the same function count as the same observer.
 */
package com.caltania.projectPCL.oob;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class OobSettingActivityObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    OobSettingActivityObserver(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Any Observer that is also a FunctionAdapter can compare equal, not only an instance of
        // this class.
        return (obj instanceof Observer) && (obj instanceof FunctionAdapter)
                ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate())
                : false;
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
