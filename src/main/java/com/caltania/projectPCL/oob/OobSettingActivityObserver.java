package com.caltania.projectPCL.oob;

import androidx.lifecycle.u_2;

import ee.Function;

import qe.Function1;

import re.FunctionAdapter;
import re.Intrinsics;

/**
 * Adapts a Function1 so it can be passed to data.i. b forwards each value to it unchanged.
 */
final class OobSettingActivityObserver implements u_2, FunctionAdapter {
    private final Function1 function;

    OobSettingActivityObserver(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final void b(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any u_2 FunctionAdapter that wraps an equal function. hashCode uses the same
        // function so the two stay consistent.
        return (obj instanceof u_2) && (obj instanceof FunctionAdapter)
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
