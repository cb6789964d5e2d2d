package com.caltania.projectPCL.oob;

import androidx.lifecycle.u_2;

import ee.Function;

import qe.Function1;

import re.FunctionAdapter;
import re.Intrinsics;

/**
 * Same adapter as OobSettingActivityObserver: b passes each value to the wrapped Function1.
 */
final class OobSettingFragmentObserver implements u_2, FunctionAdapter {
    private final Function1 function;

    OobSettingFragmentObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void b(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashCode both follow the wrapped function, so two adapters around one
        // function are equal.
        if ((obj instanceof u_2) && (obj instanceof FunctionAdapter)) {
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
