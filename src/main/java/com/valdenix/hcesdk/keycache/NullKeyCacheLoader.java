/*
 * Loader that never produces a key, so entries reach the cache only through put.
 */
package com.valdenix.hcesdk.keycache;

import com.google.common.cache.CacheLoader;

public final class NullKeyCacheLoader extends CacheLoader<String, CachedKey> {
    @Override
    public final CachedKey load(String str) {
        return null;
    }
}
