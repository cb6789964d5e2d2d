package com.caltania.projectPCL.luckydraw.wawawagame.preward;

import androidx.lifecycle.Observer;

import ee.c_2;

import qe.l_2;

import re.h_2;
import re.m_2;

/**
 * Adapts a one-argument function to a LiveData Observer by passing each value straight to it.
 */
final class FunctionObserver implements Observer, h_2 {

    private final l_2 function;

    FunctionObserver(l_2 function) {
        this.function = function;
    }

    @Override
    public final c_2<?> a() {
        return function;
    }

    @Override
    public final void onChanged(Object t) {
        function.i(t);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash follow the wrapped function, so two wrappers around one function are
        // equal. The other object must be both an Observer and an h_2.
        if (!(obj instanceof Observer) || !(obj instanceof h_2)) return false;
        return m_2.b(a(), ((h_2) obj).a());
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
