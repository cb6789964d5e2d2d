/*
 * Wraps a one-argument Kotlin function as a LiveData Observer so that OOBSettingActivity can
 * observe with a lambda. Each onChanged value is passed straight to the function, and equality and
 * hash code follow the wrapped function.
 */
package com.caltania.projectPCL.oob;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Function;
import androidx.lifecycle.Observer;

// Adapts a function to an Observer.
final class ActivityFunctionObserver
        implements Observer, FunctionAdapter {

    /**
     * Never null, because the constructor checks it, so hashCode can call it without a guard.
     */
    private final Function1 function;

    ActivityFunctionObserver(
            Function1 function) {

        Intrinsics.checkNotNullParameter(
                function,
                "function");

        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    /**
     * Equal to any object that is both an Observer and a FunctionAdapter with an equal delegate,
     * including a FragmentFunctionObserver around the same function.
     */
    @Override
    public final boolean equals(Object obj) {

        if (!(obj instanceof Observer)
                || !(obj instanceof FunctionAdapter)) {

            return false;
        }

        return Intrinsics.areEqual(
                getFunctionDelegate(),
                ((FunctionAdapter) obj)
                        .getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
