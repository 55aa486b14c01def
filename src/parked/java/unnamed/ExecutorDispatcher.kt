/*
 * Runs coroutine blocks and timed resumptions on a wrapped java.util.concurrent Executor. Timed
 * work is scheduled on the executor only when it is a ScheduledExecutorService. Otherwise, or when
 * the executor rejects the task, the work goes to qg0.j. Each rejection is first passed to Ue0.h
 * along with AY2.d of the message and exception. Equality and hash follow the identity of the
 * executor, so two wrappers of one executor are equal. close shuts the executor down only if it is
 * an ExecutorService.
 */
package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class ExecutorDispatcher(val executor: Executor) : zy0(), rj0 {

    init {
        if (executor is ScheduledThreadPoolExecutor) {
            // With this policy, cancelled scheduled tasks leave the pool's work queue at once
            // rather than waiting there until their delay runs out.
            executor.removeOnCancelPolicy = true
        }
    }

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    /**
     * Uses reference identity, not executor equals, which matches identityHashCode in hashCode.
     */
    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor

    override fun f(timeMillis: Long, continuation: hQ<Unit>) {
        val future = (executor as? ScheduledExecutorService)?.let { scheduledExecutor ->
            val resumeTask = wt2(this, continuation)
            try {
                scheduledExecutor.schedule(resumeTask, timeMillis, TimeUnit.MILLISECONDS)
            } catch (e: RejectedExecutionException) {
                Ue0.h(continuation.e, AY2.d("The task was rejected", e))
                // A null future sends the call to qg0.j.f below, so a rejected schedule still gets
                // a fallback after the error is passed on.
                null
            }
        }
        if (future != null) {
            continuation.t(UP(future))
        } else {
            // No scheduler available: use the shared default delay
            qg0.j.f(timeMillis, continuation)
        }
    }

    override fun hashCode(): Int = System.identityHashCode(executor)

    override fun m(timeMillis: Long, block: Runnable, context: CoroutineContext): Do0 {
        val future = (executor as? ScheduledExecutorService)?.let { scheduledExecutor ->
            try {
                scheduledExecutor.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
            } catch (e: RejectedExecutionException) {
                Ue0.h(context, AY2.d("The task was rejected", e))
                null
            }
        }
        return when (future) {
            // Null covers both cases: the executor cannot schedule, or it rejected the task.
            null -> qg0.j.m(timeMillis, block, context)
            else -> Co0(future)
        }
    }

    override fun t(context: CoroutineContext, block: Runnable) {
        try {
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            Ue0.h(context, AY2.d("The task was rejected", e))
            // Rejected tasks still run on the shared fallback dispatcher
            Rg0.c.t(context, block)
        }
    }

    override fun toString(): String = executor.toString()
}
