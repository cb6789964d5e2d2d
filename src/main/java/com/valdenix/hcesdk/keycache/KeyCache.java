/*
 * Process-wide cache of named keys, holding at most 20 entries that each expire 300 seconds after
 * being written.
 */
package com.valdenix.hcesdk.keycache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.TimeUnit;

public abstract class KeyCache {

    public static final LoadingCache<String, CachedKey> cache =
            CacheBuilder.newBuilder().maximumSize(20L).expireAfterWrite(300L, TimeUnit.SECONDS).removalListener(new ExpiredKeyRemovalListener()).build(new NullKeyCacheLoader());


    /**
     * The loader yields null, so Guava throws for any name that is not cached; this catches that
     * and returns null without caching anything.
     */
    public static CachedKey getKey(String str) {
        try {
            return cache.get(str);
        } catch (Exception e) {
            return null;
        }
    }
}
