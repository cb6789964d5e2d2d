package com.valdenix.hcesdk.f3

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keyed memoizing cache.
 *
 * Caches results per key and computes each key only once even when the cache
 * is queried concurrently.
 *
 * Each key gets its own [Mutex], so concurrent callers for different keys do
 * not block each other, while concurrent callers for the same key serialize:
 * once a non-null result is cached, every waiter receives it.
 * Per-key mutexes are never removed.
 */
internal class KeyedMemoizer(f: suspend (Any?) -> Any?) {
    private val compute = f
    private val mutex = Mutex()
    private val values = LinkedHashMap<Any?, Any?>()
    private val mutexes = LinkedHashMap<Any?, Mutex>()

    /**
     * The shared mutex only guards the mutexes and values maps and is released before any compute runs.
     */
    private suspend fun mutexFor(key: Any?): Mutex = mutex.withLock {
        mutexes.getOrPut(key) { Mutex() }
    }

    /**
     * Returns a suspending key function. The cache check and compute for each
     * key run under that key's mutex.
     */
    fun getOrCompute(): suspend (Any?) -> Any? = { key ->
        val keyMutex = mutexFor(key)
        keyMutex.withLock {
            // A null value is treated as absent, so null results are recomputed on every
            // call; a throwing compute caches nothing.
            val cached = mutex.withLock { values[key] }
            cached ?: compute(key).also { v -> mutex.withLock { values[key] = v } }
        }
    }
}
