/*
 * A thread-local holder that gives each thread its own new Random on its first get.
 */
package com.valdenix.hcesdk.random;

import java.util.Random;

public final class RandomLocal extends ThreadLocal {
   RandomLocal() {
   }

   @Override
   protected Random initialValue() {
      return new Random();
   }
}
