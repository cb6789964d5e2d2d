/*
 * Counts processed frames and logs two rates once the time since the last notification passes
 * notifyInterval: an average since the first recorded frame and an instant rate since the previous
 * notification. frameCount is cumulative, while reportCount restarts after each log. The mutex
 * covers only the interval check and the reset of its mark.
 */
package com.valdenix.hcesdk.f3

import android.util.Log
import com.valdenix.hcesdk.e3.FrameSample
import com.valdenix.hcesdk.e3.FrameSnapshot
import com.valdenix.hcesdk.e3.FrameTime
import com.valdenix.hcesdk.e3.markNow
import com.valdenix.hcesdk.e3.ofSeconds
import com.valdenix.hcesdk.store.StoreConfig
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicLong

 internal class FrameMonitor(
    private val name: String,
    observer: FrameObserver? = null,
    private val notifyInterval: FrameTime = ofSeconds(1),
) {
    private var cachedStats: FrameSample? = null
    private var pendingStats: FrameSample = markNow()
    /**
     * Starts at -1 so the first recordFrame yields 0 and never notifies; reset sets 0 instead, so
     * the first frame after a reset can notify.
     */
    private val frameCount = AtomicLong(-1L)
    private val reportCount = AtomicLong(0)
    private val mutex = Mutex()

    private fun logStats(
        n: FrameSnapshot,
        p: FrameSnapshot,
    ) {
        // A zero elapsed time yields 0.0 instead of dividing, and 30 frames over 3 s give
        // avg=10.0.
        val n = if (n.time == FrameTime.zero()) 0.0 else n.count / n.time.seconds()
        val p = if (p.time == FrameTime.zero()) 0.0 else p.count / p.time.seconds()

        if (StoreConfig.isDebug()) {
            Log.d(StoreConfig.logTag(), "$name processing avg=$n, inst=$p")
        }
    }

    fun snapshot() = FrameSnapshot(frameCount.get(), cachedStats?.time ?: FrameTime.zero())

    fun reset() {
        cachedStats = null
        pendingStats = markNow()
        frameCount.set(0)
        reportCount.set(0)
    }

    suspend fun recordFrame() {
        val frame = frameCount.incrementAndGet()
        val report = reportCount.incrementAndGet()
        val pending = pendingStats
        val shouldNotify =
            if (frame > 0) {
                mutex.withLock {
                    val condition = pending.time > notifyInterval
                    if (condition) {
                        pendingStats = markNow()
                    }
                    condition
                }
            } else {
                false
            }
        // The first call fixes the mark that both snapshot and the average rate measure from;
        // reset clears it so the next frame starts a new one.
        val avgStats = cachedStats ?: markNow()
        cachedStats = avgStats
        if (shouldNotify) {
            logStats(FrameSnapshot(frame, avgStats.time), FrameSnapshot(report, pending.time))
            reportCount.set(0)
        }
    }
}
