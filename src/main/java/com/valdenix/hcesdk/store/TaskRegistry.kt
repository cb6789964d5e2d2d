/*
 * Records how long observed tasks take and lets callers read copies of those records. Each observe
 * call checks the tracking flag once and hands back either a recording observer or
 * NoOpTaskObserver. A recording observer adds each result to one of three record maps. Each map is
 * changed only while its own mutex is held, and logging happens after that lock is released. The
 * snapshot and reset methods use runBlocking, so they block the calling thread until the locks are
 * free.
 */
package com.valdenix.hcesdk.store

import android.util.Log
import com.valdenix.hcesdk.timing.StartMark
import java.util.UUID
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Collects timing records of observed tasks, each kind of record guarded by its own mutex.
 */
internal object TaskRegistry {

    /**
     * Stays null until resetSessionId runs, while sessionId is set once for the life of this
     * object.
     */
    var overrideId: String? = null
        private set
    val sessionId = UUID.randomUUID().toString()

    private val idMutex = Mutex()
    private val singleMutex = Mutex()
    private val repeatingMutex = Mutex()
    private val persistentMutex = Mutex()

    private val singleRecords = mutableMapOf<String, List<TaskExecution>>()
    private val repeatingRecords = mutableMapOf<String, MutableMap<String, TaskStats>>()
    private val persistentRecords = mutableMapOf<String, MutableMap<String, TaskStats>>()

    /**
     * The two clears run as concurrent children, and coroutineScope returns only after both have
     * finished. Persistent records are left untouched.
     */
    private suspend fun resetAll() {
        coroutineScope {
            launch {
                singleMutex.withLock {
                    singleRecords.clear()
                }
            }
            launch {
                repeatingMutex.withLock {
                    repeatingRecords.clear()
                }
            }
        }
    }

    /**
     * Share values of repeating and persistent tasks.
     */
    fun snapshotAll(): Map<String, Map<String, TaskStats>> {
        // The repeating lock is taken before the persistent lock. With +, a name found in both
        // maps keeps only its persistent entry. The inner maps are copied, so later updates do not
        // show through the result.
        return runBlocking {
            repeatingMutex.withLock {
                persistentMutex.withLock {
                    repeatingRecords.mapValues { it.value.toMap() } + persistentRecords.mapValues {
                        it.value.toMap()
                    }
                }
            }
        }
    }

    /**
     * Share a list of executions of single tasks.
     */
    fun snapshotSingle(): Map<String, List<TaskExecution>> {
        // The outer map is copied. The lists can be shared because observers replace them and
        // never change them in place.
        return runBlocking {
            singleMutex.withLock {
                singleRecords.toMap()
            }
        }
    }

    /**
     * Clears the single and repeating records and assigns a new override id.
     */
    fun resetSessionId() {
        runBlocking {
            idMutex.withLock {
                // This runs under idMutex, and resetAll has fully finished before the new id is
                // set.
                resetAll()
                overrideId = UUID.randomUUID().toString()
            }
        }
    }

    fun observePersistent(name: String): TaskObserver {
        // The tracking flag is read here, not on each invocation, so an observer made while
        // tracking is off stays a no-op.
        return if (TaskMonitorConfig.isTrackingEnabled()) LambdaTaskObserver { duration: StartMark, id: String? ->
            val effectiveId = id ?: "null"
            persistentMutex.withLock {
                val taskMap = persistentRecords.getOrPut(name) { mutableMapOf() }

                val existing = taskMap[effectiveId]
                val newDuration = duration.elapsed()
                // Take a first result of 5 for a key: it gives TaskStats(1, mark, 5, 5, 5, 5). If
                // a second result of 3 arrives 20 after that first mark, it gives count 2, the
                // same mark, 20, total 8, and then d and c applied to the stored values and 3.
                val update = if (existing == null) {
                    TaskStats(1, duration, newDuration, newDuration, newDuration, newDuration)
                } else {
                    TaskStats(
                        existing.count + 1,
                        existing.firstMark,
                        existing.firstMark.elapsed(),
                        existing.total.plus(newDuration),
                        com.valdenix.hcesdk.s8.a.d(existing.shortest, newDuration),
                        com.valdenix.hcesdk.s8.a.c(existing.longest, newDuration)
                    )
                }

                taskMap[effectiveId] = update
            }

            // elapsed() is read again here, so the logged time can be later than the one that was
            // stored.
            if (TaskMonitorConfig.isLoggingEnabled()) {
                Log.v(
                    TaskMonitorConfig.logTag(),
                    "Persistent repeating task $name got result $id after ${duration.elapsed()}"
                )
            }
        } else NoOpTaskObserver
    }

    /**
     * Observe and increment records for repeating tasks.
     */
    fun observeRepeating(name: String): TaskObserver {
        return if (TaskMonitorConfig.isTrackingEnabled()) LambdaTaskObserver { duration: StartMark, id: String? ->
            val effectiveId = id ?: "null"
            repeatingMutex.withLock {
                val taskMap = repeatingRecords.getOrPut(name) { mutableMapOf() }

                val existing = taskMap[effectiveId]
                val newDuration = duration.elapsed()
                val update = if (existing == null) {
                    TaskStats(1, duration, newDuration, newDuration, newDuration, newDuration)
                } else {
                    TaskStats(
                        existing.count + 1,
                        existing.firstMark,
                        existing.firstMark.elapsed(),
                        existing.total.plus(newDuration),
                        com.valdenix.hcesdk.s8.a.d(existing.shortest, newDuration),
                        com.valdenix.hcesdk.s8.a.c(existing.longest, newDuration)
                    )
                }

                taskMap[effectiveId] = update
            }

            if (TaskMonitorConfig.isLoggingEnabled()) {
                Log.v(
                    TaskMonitorConfig.logTag(),
                    "Repeating task $name got result $id after ${duration.elapsed()}"
                )
            }
        } else NoOpTaskObserver
    }

    /**
     * Records every execution of a single task.
     */
    fun observeSingle(name: String): TaskObserver {
        return if (TaskMonitorConfig.isTrackingEnabled()) LambdaTaskObserver { duration: StartMark, id: String? ->
            singleMutex.withLock {
                val existList = singleRecords[name]
                if (existList == null) {
                    // Every execution is kept, and each one copies the existing list into a new
                    // one.
                    singleRecords[name] = listOf(TaskExecution(duration, duration.elapsed(), id))
                } else {
                    singleRecords[name] = existList +
                        TaskExecution(duration, duration.elapsed(), id)
                }
            }

            if (TaskMonitorConfig.isLoggingEnabled()) {
                Log.v(
                    TaskMonitorConfig.logTag(),
                    "Task $name got result $id after ${duration.elapsed()}"
                )
            }
        } else NoOpTaskObserver
    }

}
