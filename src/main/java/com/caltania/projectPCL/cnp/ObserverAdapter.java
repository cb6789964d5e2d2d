package com.caltania.projectPCL.cnp;

import com.valdenix.hcesdk.functions.BitmapCallback;
import com.valdenix.hcesdk.internal.FunctionAdapter;
import com.valdenix.hcesdk.internal.Intrinsics;
import com.valdenix.hcesdk.kotlin.Function;
import com.valdenix.hcesdk.lifecycle.OobListener;

/**
 * Wraps a callback as an OobListener. Two adapters around the same callback compare equal and
 * share a hash code.
 */
final class ObserverAdapter implements OobListener, FunctionAdapter {
    private final BitmapCallback function;

    ObserverAdapter(BitmapCallback function) {
        super();
        this.function = function;
    }

    @Override
    public final Function getFunction() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof OobListener && other instanceof FunctionAdapter) {
            return Intrinsics.areEqual(this.getFunction(), ((FunctionAdapter) other).getFunction());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.getFunction().hashCode();
    }
}
