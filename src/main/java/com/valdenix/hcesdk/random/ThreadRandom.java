package com.valdenix.hcesdk.random;

import com.valdenix.hcesdk.E8.m;

import java.util.Random;

public final class ThreadRandom extends BaseRandom {
   private final RandomLocal randomHolder = new RandomLocal();

   @Override
   public Random getRandom() {
      // Each thread gets its own Random from RandomLocal.
      Object random = this.randomHolder.get();
      m.e(random, "get(...)");
      return (Random)random;
   }
}
