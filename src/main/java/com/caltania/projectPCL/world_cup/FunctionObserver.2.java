package com.caltania.projectPCL.world_cup;

import com.valdenix.hcesdk.core.FunctionType;
import com.valdenix.hcesdk.functions.BitmapCallback;
import com.valdenix.hcesdk.internal.FunctionWrapper;
import com.valdenix.hcesdk.internal.Intrinsics;
import com.valdenix.hcesdk.lifecycle.OobListener;

/**
 * Adapts a callback to the observer interface. Equality and hash code come from the wrapped
 * function, so two wrappers of one function compare equal.
 */
final class FunctionObserver implements OobListener, FunctionWrapper {
    private final BitmapCallback function;

    FunctionObserver(BitmapCallback function) {
        Intrinsics.f(function, "function");
        this.function = function;
    }

    @Override
    public final FunctionType getFunction() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Only objects implementing both interfaces can be equal.
        if (!(obj instanceof OobListener) || !(obj instanceof FunctionWrapper)) {
            return false;
        }
        return Intrinsics.b(getFunction(), ((FunctionWrapper) obj).getFunction());
    }

    @Override
    public final int hashCode() {
        return getFunction().hashCode();
    }
}
