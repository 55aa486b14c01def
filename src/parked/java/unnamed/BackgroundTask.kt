/*
 * Runs one of several jobs, chosen by taskType. Type 1 drains a TaskRunner: it repeatedly takes
 * the next task under the runner's lock, runs it, and stops once awaitTaskToRun returns null. Any
 * type other than 0 and 1 flushes an EventBatcher's pending events while holding the batcher's
 * lock.
 */
package unnamed

import java.io.IOException
import java.util.logging.Level
import org.json.JSONException

/** Runnable shared by several owners; [taskType] selects what [target] is. */
class BackgroundTask(@JvmField val target: Any?, @JvmField val taskType: Int) : Runnable {

    constructor(owner: ScheduledTimer, taskType: Int, delay: Long, period: Long) : this(owner, 0)

    override fun run() {
        when (taskType) {
            0 -> {
                (target as ScheduledTimer).task.owner.javaClass
            }
            1 -> {
                val taskRunner = target as TaskRunner
                while (true) {
                    // Only the choice of task happens inside the lock, so tasks run without
                    // holding the runner's monitor.
                    val task = synchronized(taskRunner) { taskRunner.awaitTaskToRun() } ?: return
                    val queue = task.queue!!
                    val isLoggable = TaskRunner.logger.isLoggable(Level.FINE)
                    val nanoTime: Long
                    // Timing is taken only when FINE logging is on; otherwise nanoTime stays -1
                    // and is never read.
                    if (isLoggable) {
                        nanoTime = System.nanoTime()
                        log(task, queue, "starting")
                    } else {
                        nanoTime = -1L
                    }
                    try {
                        try {
                            // If runTask throws, this runnable is submitted to the backend again,
                            // so the queue keeps being drained while the exception ends this loop.
                            taskRunner.runTask(task)
                        } catch (e: Throwable) {
                            // Hand the runner to the backend again before the failure propagates.
                            taskRunner.backend.execute(this)
                            throw e
                        }
                    } catch (e: Throwable) {
                        if (isLoggable) {
                            log(task, queue, "failed a run in " + formatDuration(System.nanoTime() - nanoTime))
                        }
                        throw e
                    }
                    if (isLoggable) {
                        log(task, queue, "finished run in " + formatDuration(System.nanoTime() - nanoTime))
                    }
                }
            }
            else -> {
                val batcher = target as EventBatcher
                synchronized(batcher) {
                    try {
                        if (batcher.pendingEvents.size > 0) {
                            val payload = batcher.buildPayload(batcher.metadata, batcher.pendingEvents)
                            batcher.uploader.upload(payload)
                            batcher.pendingEvents.clear()
                        }
                    } catch (e: IOException) {
                        // Events are cleared after a successful upload and also on IOException or
                        // JSONException, so a failed batch is dropped rather than retried.
                        batcher.pendingEvents.clear()
                    } catch (e: JSONException) {
                        batcher.pendingEvents.clear()
                    }
                }
            }
        }
    }
}
