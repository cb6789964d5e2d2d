package com.caltania.projectPCL.creditcard.statement;

import com.valdenix.hcesdk.functions.Function1;
import com.valdenix.hcesdk.internal.FunctionAdapter;
import com.valdenix.hcesdk.internal.Intrinsics;
import com.valdenix.hcesdk.kotlin.Function;
import com.valdenix.hcesdk.lifecycle.Observer;

// Lets a function be registered as an observer.
final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return (Function)this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers around equal functions count
     * as the same observer.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
