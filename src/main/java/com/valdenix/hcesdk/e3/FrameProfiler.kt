/*
 * Wraps work so it can be timed: create returns a FrameRateLogger when enabled and
 * NoopFrameProfiler otherwise, and callers drive either one through execute.
 */
package com.valdenix.hcesdk.e3

import com.valdenix.hcesdk.store.StoreConfig
import kotlinx.coroutines.runBlocking

internal sealed class FrameProfiler {
    abstract suspend fun execute(taskName: String?, block: suspend () -> Any?): Any?
    fun runTask(tag: String?, task: () -> Any?) =
        runBlocking {
            execute(tag) { task() }
        }

    companion object {
        fun create(
            tag: String,
            name: String,
            updateInterval: FrameTime = ofSeconds(2),
            enabled: Boolean = StoreConfig.isDebug(),
        ): FrameProfiler =
            if (enabled) {
                FrameRateLogger(tag, name, updateInterval)
            } else {
                NoopFrameProfiler
            }
    }
}
