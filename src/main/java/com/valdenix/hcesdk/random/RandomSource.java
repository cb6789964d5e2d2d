/*
 * An abstract source of random ints with a shared default. Default forwards every call to
 * getDefault(), which returns one ThreadRandom backed by a Random for each thread. Subclasses
 * supply nextBits, nextInt and nextInt(until), and nextInt(from, until) is built on top of them.
 */
package com.valdenix.hcesdk.random;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public abstract class RandomSource {
   public static final DefaultRandom Default = new DefaultRandom((DefaultConstructorMarker)null);
   private static final RandomSource defaultImpl = new ThreadRandom();

   public static final RandomSource getDefault() {
      return defaultImpl;
   }

   public abstract int nextBits(int bitCount);

   public abstract int nextInt();

   public abstract int nextInt(int until);

   public int nextInt(int from, int until) {
      kotlin.random.RandomKt.checkRangeBounds(from, until);
      int diff = until - from;
      int rnd;
      int n;
      // diff is MIN_VALUE when the width is exactly 2^31 and overflowed; it is handled as a power
      // of two like any positive diff.
      if (diff > 0 || diff == Integer.MIN_VALUE) {
         do {
            // A power-of-two width is filled straight from random bits: diff 8 gives fastLog2 3,
            // so three bits yield 0..7.
            if ((-diff & diff) == diff) {
               n = kotlin.random.RandomKt.fastLog2(diff);
               rnd = this.nextBits(n);
               break;
            }

            // Otherwise a non-negative 31-bit value is reduced modulo diff; the loop condition
            // turns negative when n falls in the incomplete final block, and that draw is retried
            // so results stay unbiased.
            n = this.nextInt() >>> 1;
            rnd = n % diff;
         } while (n - rnd + (diff - 1) < 0);

         rnd = from + rnd;
      } else {
         // A negative diff means the width exceeds 2^31, so whole ints are drawn until one lands
         // in [from, until).
         do {
            n = this.nextInt();
         } while (from > n || n >= until);

         rnd = n;
      }

      return rnd;
   }

   public static final class DefaultRandom extends RandomSource implements Serializable {
      public DefaultRandom(DefaultConstructorMarker marker) {
         this();
      }

      private DefaultRandom() {
      }

      @Override
      public int nextBits(int bitCount) {
         return RandomSource.getDefault().nextBits(bitCount);
      }

      @Override
      public int nextInt() {
         return RandomSource.getDefault().nextInt();
      }

      @Override
      public int nextInt(int until) {
         return RandomSource.getDefault().nextInt(until);
      }

      @Override
      public int nextInt(int from, int until) {
         return RandomSource.getDefault().nextInt(from, until);
      }

      /**
       * Serialization writes the holder instead, and the holder's readResolve returns Default, so
       * deserializing yields the same singleton.
       */
      private final Object writeReplace() {
         return RandomSource.DefaultRandom.DefaultSerialHolder.INSTANCE;
      }

      private static final class DefaultSerialHolder implements Serializable {
         public static final DefaultSerialHolder INSTANCE = new DefaultSerialHolder();
         private static final long serialVersionUID = 0L;

         private final Object readResolve() {
            return RandomSource.Default;
         }
      }
   }
}
