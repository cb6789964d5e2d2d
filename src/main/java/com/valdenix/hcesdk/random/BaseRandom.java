/*
 * Backs RandomSource with the java.util.Random from getRandom; nextBits keeps the top bitCount
 * bits of a fresh 32-bit int.
 */
package com.valdenix.hcesdk.random;

import java.util.Random;

public abstract class BaseRandom extends RandomSource {
   @Override
   public int nextBits(int bitCount) {
      return kotlin.random.RandomKt.takeUpperBits(getRandom().nextInt(), bitCount);
   }

   @Override
   public int nextInt() {
      return getRandom().nextInt();
   }

   @Override
   public int nextInt(int until) {
      return getRandom().nextInt(until);
   }

   public abstract Random getRandom();
}
