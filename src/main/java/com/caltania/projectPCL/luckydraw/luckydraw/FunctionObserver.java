package com.caltania.projectPCL.luckydraw.luckydraw;

import androidx.lifecycle.Observer;

import java.util.Objects;

import qe.l_2;

import re.h_2;

// Passes every LiveData value on to the wrapped function
final class FunctionObserver
	implements Observer, h_2 {

	/**
	 * Equality and hashing both follow this function.
	 */
	private final l_2 function;

	FunctionObserver(l_2 function) {
		this.function = function;
	}

	@Override
	public final ee.c_2<?> a() {
		return this.function;
	}

	@Override
	public final void onChanged(Object o) {
		function.i(o);
	}

	@Override
	public final boolean equals(Object o) {
		// Equal only to another Observer that is also an h_2 and wraps an equal function. Two
		// wrappers around one function are therefore equal and hash alike.
		return o instanceof Observer && o instanceof h_2 ? Objects.equals(a(), ((h_2) o).a()) : false;
	}

	@Override
	public final int hashCode() {
		return a().hashCode();
	}
}
