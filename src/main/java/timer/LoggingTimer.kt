/*
 * Times suspending blocks, adding each run's elapsed time to a running total and counting runs.
 * Once updateInterval has passed since the last report, it prints a line with the average rate and
 * time per run. The totals are never reset, so each report averages over the timer's whole life.
 */
package timer

internal class LoggingTimer(
    private val tag: String,
    private val name: String,
    private val updateInterval: Duration
) : Timer() {

    /**
     * Starts at construction, so the first report comes only after one full interval.
     */
    private var lastLogMark = markNow()
    private var frameCount = 0

    private var stats: Duration = Duration.ZERO

    override suspend fun <T> measureSuspend(tag: String?, block: suspend () -> T): T {
        val mark = markNow()
        val result = block()
        stats += mark.elapsedNow()
        frameCount++
        if (lastLogMark.elapsedNow() > updateInterval) {
            lastLogMark = markNow()
            // The summary is built and written to standard output.
            println("${this.tag}: " + buildString {
                append(name)
                if (!tag.isNullOrEmpty()) append(".$tag")
                append(" executing on thread ")
                append(Thread.currentThread().name)
                append(" AT ")
                // For example, 120 runs taking 2 s in total gives 60 FPS.
                append(frameCount / stats.inSeconds)
                append(" FPS, ")
                // With the same totals, 2000 ms over 120 runs gives about 16.7 MS/F.
                append(stats.inMilliseconds / frameCount)
                append(" MS/F")
            })

        }
        return result
    }
}
