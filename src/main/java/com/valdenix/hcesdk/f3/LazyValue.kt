package com.valdenix.hcesdk.f3

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A single lazily-initialized value.
 *
 * The initializer is only invoked on first request and its result is cached.
 * Subsequent calls return the cached value without re-invoking the
 * initializer.
 */
internal class LazyValue(f: suspend () -> Any?) {
    private val initializer = f
    private val mutex = Mutex()

    /**
     * Lets a value written under the mutex be read by any thread.
     */
    @Volatile
    private var value: Any? = Unset

    /**
     * Returns a suspending getter for the memoized value. The first call
     * invokes the initializer and caches its result; subsequent calls return
     * the cached value. The cache check and the initialization are serialized
     * by a coroutine mutex, so concurrent callers all return the same value.
     *
     * Creating the getter does not run the initializer; it runs only when the
     * getter is invoked.
     */
    fun getOrInit(): suspend () -> Any? = {
        mutex.withLock {
            // Unset marks "not computed", so a null result is cached too; if the initializer
            // throws, value stays Unset and the next call retries.
            if (value == Unset) value = initializer()
            value
        }
    }
}
