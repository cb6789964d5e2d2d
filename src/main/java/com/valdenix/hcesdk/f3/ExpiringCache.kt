package com.valdenix.hcesdk.f3

import com.valdenix.hcesdk.e3.Expiry
import com.valdenix.hcesdk.e3.ExpiryClock
import com.valdenix.hcesdk.e3.ValidityPolicy
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Expiring loading cache.
 *
 * Caches values per key pair, reloading any value that is missing, has no
 * expiry or has expired. Concurrent lookups for the same key pair are
 * single-flighted: only one loader invocation runs, and other callers for
 * that pair wait for its result. Lookups for different pairs proceed
 * independently.
 */
internal class ExpiringCache(
    validFor: ValidityPolicy,
    f: suspend (Any?, Any?) -> Any?,
) {
    private val validity = validFor
    private val loader = f

    private val mutex = Mutex()
    /**
     * Each key pair maps to its value and the expiry set when it was loaded.
     */
    private val cache = LinkedHashMap<Pair<Any?, Any?>, Pair<Any?, Expiry?>>()
    private val mutexes = LinkedHashMap<Pair<Any?, Any?>, Mutex>()

    private suspend fun mutexFor(key: Any?, subkey: Any?): Mutex =
        mutex.withLock {
            // Pairs are ordered, so (a, b) and (b, a) get separate mutexes and entries.
            val k = key to subkey
            mutexes.getOrPut(k) { Mutex() }
        }

    /**
     * Returns a suspending fetch callback. The cache read, miss check, reload,
     * and put all run while holding the mutex for the key pair.
     */
    fun fetch(): suspend (Any?, Any?) -> Any? = { key, subkey ->
        val keyMutex = mutexFor(key, subkey)
        keyMutex.withLock {
            // A missing pair reads as Unset with no expiry, so it always takes the reload branch.
            val entry = mutex.withLock { cache[key to subkey] } ?: (Unset to null)
            val value = entry.first
            val meta = entry.second

            if (value == Unset || meta == null || meta.isExpired) {
                // If the loader throws, the old entry stays in place and the next call retries.
                loader(key, subkey).also {
                    // Expiry is taken after the loader returns, so the validity window starts at
                    // load completion.
                    val expiry = ExpiryClock.current().expiryOf(validity)
                    mutex.withLock { cache[key to subkey] = it to expiry }
                }
            } else {
                value
            }
        }
    }
}
