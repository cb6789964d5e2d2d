package com.valdenix.hcesdk.keycache;

import com.google.common.cache.CacheBuilder;
import com.valdenix.hcesdk.cache.LoadingCache;

import java.util.concurrent.TimeUnit;

public abstract class KeyCache {

    public static final LoadingCache<String, CachedKey> cache =
            CacheBuilder.newBuilder().w(20L).g(300L, TimeUnit.SECONDS).removalListener(new ExpiredKeyRemovalListener()).build(new NullKeyCacheLoader());


    public static CachedKey getKey(String str) {
        try {
            return cache.get(str);
        } catch (Exception e) {
            return null;
        }
    }
}
