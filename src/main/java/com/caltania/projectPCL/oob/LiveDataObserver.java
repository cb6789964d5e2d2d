/*
 * Adapts a Kotlin one-argument function into a LiveData Observer that passes each changed value to
 * it. Equality and hashing follow the wrapped function.
 */
package com.caltania.projectPCL.oob;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class LiveDataObserver implements Observer, FunctionAdapter {

  LiveDataObserver(Function1 function) {
    this.function = function;
  }

  @Override
  public final Function<?> getFunctionDelegate() {
    return this.function;
  }

  @Override
  public final void onChanged(Object obj) {
    this.function.invoke(obj);
  }

  @Override
  public final boolean equals(Object obj) {
    if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
      // Comparing delegates lets a new wrapper around the same function equal one already stored.
      return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Hashes the same function that equals compares, keeping the two consistent.
    return this.function.hashCode();
  }

  private final Function1 function;
}
