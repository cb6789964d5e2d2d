package com.valdenix.hcesdk.f3

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Usage frequency tracker.
 *
 * Counts how often each key has been recorded and surfaces the most
 * frequently recorded key once its count reaches a given threshold.
 */
class UsageCounter(initial: Any? = null) : UsageTracker {
    /**
     * Guards counts for increment and findFrequent, so concurrent read-add-write updates are not
     * lost and no read sees the map mid-update.
     */
    private val mutex = Mutex()
    /**
     * Insertion order lets maxByOrNull keep the first-seen key when counts tie.
     */
    private val counts = LinkedHashMap<Any?, Int>()

    init {
        // Blocks the constructing thread until the initial key is recorded; a null initial records
        // nothing.
        initial?.let { runBlocking { increment(it) } }
    }

    /**
     * Records one occurrence of [key] and returns its updated count. Safe to
     * call concurrently from any number of coroutines.
     */
    override suspend fun increment(key: Any?): Int = mutex.withLock {
        // A key's first record returns 1, its second 2.
        val next = (counts[key] ?: 0) + 1
        counts[key] = next
        next
    }

    /**
     * Returns the count and key of the most frequently recorded key if its
     * count is at least [threshold], or `null` if nothing qualifies.
     * Ties in count go to the key that was recorded first, since the map keeps
     * first-seen insertion order.
     */
    override fun findFrequent(threshold: Int): Pair<Int, Any?>? = runBlocking {
        mutex.withLock {
            counts.maxByOrNull { it.value }
                ?.takeIf { (counts[it.key] ?: 0) >= threshold }
                ?.let { it.value to it.key }
        }
    }
}
