/*
 * Implements BaseRandom with a separate Random for each calling thread, taken from a RandomLocal,
 * so threads never share one Random instance.
 */
package com.valdenix.hcesdk.random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class ThreadRandom extends BaseRandom {
   private final RandomLocal randomHolder = new RandomLocal();

   @Override
   public Random getRandom() {
      Object random = this.randomHolder.get();
      Intrinsics.checkNotNullExpressionValue(random, "get(...)");
      return (Random)random;
   }
}
