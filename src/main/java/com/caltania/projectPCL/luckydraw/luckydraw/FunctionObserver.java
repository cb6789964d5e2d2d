/*
 * Adapts a Kotlin Function1 into a LiveData Observer: onChanged hands each emitted value straight
 * to the wrapped function. Equality and hash code follow that function, so two such observers
 * wrapping the same function count as equal.
 */
package com.caltania.projectPCL.luckydraw.luckydraw;

import androidx.lifecycle.Observer;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

// Passes every LiveData value on to the wrapped function
final class FunctionObserver
	implements Observer, FunctionAdapter {

	private final Function1 function;

	FunctionObserver(Function1 function) {
		this.function = function;
	}

	@Override
	public final kotlin.Function<?> getFunctionDelegate() {
		return this.function;
	}

	@Override
	public final void onChanged(Object o) {
		function.invoke(o);
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof Observer && o instanceof FunctionAdapter ? Objects.equals(getFunctionDelegate(), ((FunctionAdapter) o).getFunctionDelegate()) : false;
	}

	@Override
	public final int hashCode() {
		// Throws NullPointerException if the observer was built with a null function.
		return getFunctionDelegate().hashCode();
	}
}
