/*
 * Wraps a one-argument Kotlin function as a LiveData Observer and forwards each changed value to
 * it. Equality and hash code follow the wrapped function rather than the wrapper. Two wrappers
 * around the same function therefore match in any lookup by equality, such as removing an
 * observer.
 */
package com.caltania.projectPCL.cnp;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function1) {
        Intrinsics.checkNotNullParameter(function1, "function");
        this.function = function1;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Any Observer that also exposes a function delegate is compared by that delegate, not
        // only other FunctionObserver instances.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same delegate that equals compares, so the two stay consistent.
        return getFunctionDelegate().hashCode();
    }
}
