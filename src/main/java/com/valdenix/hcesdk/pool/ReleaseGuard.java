/*
 * A flag that pool code sets when an item is released and clears when it is acquired;
 * throwIfReleased throws IllegalStateException while the flag is set.
 */
package com.valdenix.hcesdk.pool;

public abstract class ReleaseGuard {
   public static ReleaseGuard create() {
      return new ReleaseGuard.DefaultReleaseGuard();
   }

   /**
    * The private constructor allows only the nested class to subclass.
    */
   private ReleaseGuard() {
   }

   abstract void setReleased(boolean released);

   public abstract void throwIfReleased();

   private static class DefaultReleaseGuard extends ReleaseGuard {
      /**
       * Volatile, so a flag set on one thread is seen by a check on another.
       */
      private volatile boolean released;

      DefaultReleaseGuard() {
         super();
      }

      void setReleased(boolean released) {
         this.released = released;
      }

      public void throwIfReleased() {
         if (this.released) {
            throw new IllegalStateException("Already released");
         }
      }
   }
}
