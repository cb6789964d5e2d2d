/*
 * Times every block passed to execute and logs a rate and a per-frame cost built from totals kept
 * since construction. A log happens only when a call finds more than updateInterval elapsed since
 * the last report, and the totals are never reset.
 */
package com.valdenix.hcesdk.e3

import android.util.Log

internal class FrameRateLogger(
    private val tag: String,
    private val name: String,
    private val updateInterval: FrameTime,
) : FrameProfiler() {
    private var frameCount = 0
    private var stats = FrameTime.zero()
    private var lastReport = markNow()

    override suspend fun execute(
        taskName: String?,
        block: suspend () -> Any?,
    ): Any? {
        val frame = markNow()
        val result = block()
        frameCount += 1
        stats += frame.time
        if (lastReport.time > updateInterval) {
            lastReport = markNow()
            Log.d(
                tag,
                name +
                    (if (taskName.isNullOrEmpty()) "" else ".$taskName") +
                    " executing on thread " +
                    Thread.currentThread().name +
                    " AT " +
                    "${frameCount / stats.seconds()} FPS, " +
                    "${stats.millis() / frameCount} MS/F",
            )
        }
        return result
    }
}
