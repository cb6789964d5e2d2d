/*
 * Keeps a bounded, newest-first list of sources per key. Subclasses choose the key for each source
 * and frame pair and set the cap per key. One mutex guards the map, and getFrames blocks the
 * caller while it returns copied lists.
 */
package com.valdenix.hcesdk.f3

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.LinkedList

internal abstract class FrameStore<T> {
    private val mutex = Mutex()
    private val frames = mutableMapOf<T, LinkedList<Any>>()

    fun getFrames(): Map<T, List<Any>> =
        runBlocking { mutex.withLock { frames.mapValues { it.value.toList() } } }

    protected abstract fun maxFramesFor(target: T): Int

    protected abstract fun resolveKey(
        source: Any,
        frame: Any,
    ): T?

    protected open fun evictOldest(
        target: T,
        frames: LinkedList<Any>,
    ) {
        if (frames.isNotEmpty()) {
            frames.removeLast()
        }
    }

    suspend fun clear() =
        mutex.withLock {
            frames.clear()
        }

    suspend fun addFrame(
        source: Any,
        frame: Any,
    ) {
        // A null key drops the input without touching the map; only source is stored, and frame
        // just helps pick the key.
        val target = resolveKey(source, frame) ?: return

        mutex.withLock {
            val maxSizeForTarget = maxFramesFor(target)
            val targetFrames = frames.getOrPut(target) { LinkedList() }
            targetFrames.addFirst(source)
            // maxFramesFor must return at least 0, and an evictOldest override must shrink the
            // list on each call, or this loop never ends; by default the tail, which is the oldest
            // entry, goes.
            while (targetFrames.size > maxSizeForTarget) {
                evictOldest(target, targetFrames)
            }
        }
    }
}
