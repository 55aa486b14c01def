/*
 * Singleton dispatcher that hands every task to the shared default scheduler's dispatchTask. Its
 * text form reads "Dispatchers.IO".
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object IoDispatcher : BaseDispatcher() {

    override fun limitedParallelism(parallelism: Int): BaseDispatcher {
        CloseableUtils.checkParallelism(parallelism)
        // Requests at or above the scheduler's maximum return this dispatcher itself instead of a
        // limited view.
        if (parallelism >= SchedulerConfig.maxParallelism) return this
        return super.limitedParallelism(parallelism)
    }

    override fun dispatchRunnable(context: CoroutineContext, runnable: Runnable) {
        // Differs from dispatch only in passing false rather than true as the last dispatchTask
        // argument.
        DefaultDispatcher.instance.scheduler.dispatchTask(runnable, true, false)
    }

    override fun toString(): String = "Dispatchers.IO"

    override fun dispatch(context: CoroutineContext, runnable: Runnable) {
        DefaultDispatcher.instance.scheduler.dispatchTask(runnable, true, true)
    }
}
