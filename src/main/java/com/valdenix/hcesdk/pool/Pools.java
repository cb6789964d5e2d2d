/*
 * Builds androidx pools wrapped in FactoryPool, which makes a new item through a Factory when the
 * inner pool is empty and runs a Resetter before handing an item back to it. Items that implement
 * Poolable carry a ReleaseGuard: release marks it released and acquire clears it. createPool pairs
 * a SynchronizedPool with a resetter that does nothing, while createListPool clears each list.
 */
package com.valdenix.hcesdk.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class Pools {
   /**
    * One shared instance serves every pool that needs no reset; reset ignores its argument, so any
    * element type can use it.
    */
   private static final Pools.Resetter<Object> NO_OP_RESETTER = new Pools.Resetter<Object>() {
      public void reset(Object item) {
      }
   };

   private static <T extends Pools.Poolable> androidx.core.util.Pools.Pool<T> wrap(androidx.core.util.Pools.Pool<T> pool, Pools.Factory<T> factory) {
      return newFactoryPool(pool, factory, Pools.<T>getNoOpResetter());
   }

   private static <T> androidx.core.util.Pools.Pool<T> newFactoryPool(androidx.core.util.Pools.Pool<T> pool, Pools.Factory<T> factory, Pools.Resetter<T> resetter) {
      return new Pools.FactoryPool(pool, factory, resetter);
   }

   private static <T> Pools.Resetter<T> getNoOpResetter() {
      // The unchecked cast cannot fail at use, because reset never touches the item.
      return (Pools.Resetter<T>) NO_OP_RESETTER;
   }

   public static <T extends Pools.Poolable> androidx.core.util.Pools.Pool<T> createPool(int size, Pools.Factory<T> factory) {
      // A SynchronizedPool of the given size keeps at most that many idle items; extra releases
      // are refused by the inner pool.
      return wrap(new androidx.core.util.Pools.SynchronizedPool(size), factory);
   }

   public static androidx.core.util.Pools.Pool<List<Object>> createDefaultPool() {
      // Holds up to 20 idle lists.
      return createListPool(20);
   }

   /**
    * Each list is cleared on release, so a list handed out by acquire is always empty.
    */
   public static <T> androidx.core.util.Pools.Pool<List<T>> createListPool(int size) {
      return newFactoryPool(new androidx.core.util.Pools.SynchronizedPool(size), new Pools.Factory<List<T>>() {
         public List<T> create() {
            return new ArrayList<>();
         }
      }, new Pools.Resetter<List<T>>() {
         public void clearList(List<T> list) {
             list.clear();
         }

          @Override
          public void reset(List<T> list) {
              clearList(list);

          }
      });
   }

   /**
    * Adapts an inner pool so that acquire never comes back empty-handed and release always resets
    * the item first.
    */
   private static final class FactoryPool<T> implements androidx.core.util.Pools.Pool<T> {
      private final androidx.core.util.Pools.Pool<T> delegate;
      private final Pools.Factory<T> factory;
      private final Pools.Resetter<T> resetter;

      FactoryPool(androidx.core.util.Pools.Pool<T> delegate, Pools.Factory<T> factory, Pools.Resetter<T> resetter) {
         this.delegate = delegate;
         this.factory = factory;
         this.resetter = resetter;
      }

      public boolean release(T item) {
         // Marking the guard released before the item goes back lets a holder's throwIfReleased
         // call catch use of a returned item.
         if (item instanceof Pools.Poolable) {
            ((Pools.Poolable)item).getGuard().setReleased(true);
         }

         // Reset and marking happen even when the inner pool refuses the item, for example when it
         // is full.
         this.resetter.reset(item);
         return this.delegate.release(item);
      }

      public T acquire() {
         Object item = this.delegate.acquire();
         // The inner pool returns null when it has no idle item, so the Factory supplies a new
         // one.
         if (item == null) {
            item = this.factory.create();
            // Priority 2 is Log.VERBOSE, so the message is built only when verbose logging is on
            // for the "FactoryPools" tag.
            if (Log.isLoggable("FactoryPools", 2)) {
               StringBuilder message = new StringBuilder();
               message.append("Created new ");
               message.append(item.getClass());
               Log.v("FactoryPools", message.toString());
            }
         }

         // Clearing the flag makes a reused item valid again for its new holder.
         if (item instanceof Pools.Poolable) {
            ((Pools.Poolable)item).getGuard().setReleased(false);
         }

         return (T) item;
      }
   }

   public interface Factory<T> {
      T create();
   }

   /**
    * Items that expose a ReleaseGuard get release tracking from FactoryPool.
    */
   public interface Poolable {
      ReleaseGuard getGuard();
   }

   /**
    * Called on each released item before it returns to the inner pool.
    */
   public interface Resetter<T> {
      void reset(T item);
   }
}
