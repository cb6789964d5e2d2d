/*
 * Picks the timing strategy once, when the timer is created: a LoggingTimer when enabled, which
 * defaults to isEnabled(), and NoOpTimer otherwise. measure lets non-suspending code reuse
 * measureSuspend.
 */
package timer

import config.isEnabled
import kotlinx.coroutines.runBlocking

sealed class Timer {

    companion object {
        fun create(tag: String, name: String, updateInterval: Duration = 2.seconds, enabled: Boolean = isEnabled()): Timer =
            when {
                enabled -> LoggingTimer(tag, name, updateInterval)
                else -> NoOpTimer
            }
    }

    abstract suspend fun <T> measureSuspend(tag: String?, block: suspend () -> T): T

    // Blocks the calling thread until the timed task has finished.
    fun <T> measure(tag: String?, task: () -> T): T = runBlocking {
        measureSuspend(tag) {
            task()
        }
    }
}
