package unnamed

import java.util.logging.Level

/**
 * Runs tasks taken from the queue one at a time until no task is left.
 */
class QueueWorker(val queue: ConnectionPoolDefaults) : Runnable {
    override fun run() {
        while (true) {
            // The task is taken under the queue lock; a null task ends this worker.
            val task: QueuedTask = synchronized(queue) { queue.nextTask() } ?: return
            // Every queued task must have a listener, or this throws.
            val taskQueue: TaskQueue = task.listener!!

            // Read once per task, so "starting" and "finished" lines come in pairs.
            val log = ConnectionPoolDefaults.logger.isLoggable(Level.FINE)
            var startNs: Long = -1
            if (log) {
                startNs = System.nanoTime()
                TaskLog.log(task, taskQueue, "starting")
            }
            // Set only after runTask returns, so the finally block can tell a throw from a normal
            // return.
            var completedNormally = false
            try {
                ConnectionPoolDefaults.runTask(queue, task)
                completedNormally = true
            } finally {
                // If the task threw, hand this runnable back to the backend before the exception
                // propagates.
                if (!completedNormally) queue.backend.requeue(this)
                if (log) {
                    var elapsedNs: Long = System.nanoTime() - startNs
                    TaskLog.log(task, taskQueue, if (completedNormally) "finished run in " + TaskLog.format(elapsedNs) else "failed a run in " + TaskLog.format(elapsedNs))
                }
            }
        }
    }
}
