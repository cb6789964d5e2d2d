package com.caltania.projectPCL.creditcard.statement;

import com.valdenix.hcesdk.functions.BitmapCallback;
import com.valdenix.hcesdk.internal.FunctionAdapter;
import com.valdenix.hcesdk.lang.FunctionDelegate;
import com.valdenix.hcesdk.lifecycle.OobListener;

import java.util.Objects;

/**
 * Two wrappers around the same callback are equal and hash alike, so an observer registered
 * through one wrapper can be matched through another.
 */
final class ObserverWrapper implements FunctionAdapter, OobListener {
    private final BitmapCallback function;

    ObserverWrapper(BitmapCallback function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object p0) {
        this.function.invoke(p0);
    }

    @Override
    public final FunctionDelegate<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        if ((other instanceof OobListener) && (other instanceof FunctionAdapter)) {
            return Objects.equals(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
