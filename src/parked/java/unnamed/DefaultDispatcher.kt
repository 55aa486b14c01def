/*
 * Provides a coroutine dispatcher whose shared instance runs on a scheduler sized from
 * DispatcherConfig. Closing it is refused, and it narrows parallelism only below the core pool
 * size.
 */
package unnamed

/**
 * Default implementation of Dispatchers.Default
 */
class DefaultDispatcher : ExecutorCoroutineDispatcherBase() {

    override fun limitedParallelism(parallelism: Int): ContinuationDispatcher {
        checkParallelism(parallelism)
        // A limit at or above the core pool size narrows nothing, so the dispatcher returns
        // itself.
        if (parallelism >= DispatcherConfig.corePoolSize) return this
        return super.limitedParallelism(parallelism)
    }

    override fun toString(): String = "Dispatchers.Default"

    override fun close() {
        throw UnsupportedOperationException("Dispatchers.Default cannot be closed")
    }

    companion object {
        @JvmField
        val DefaultInstance: DefaultDispatcher = run {
            val c: Int = DispatcherConfig.corePoolSize
            val d: Int = DispatcherConfig.maxPoolSize
            val e: Long = DispatcherConfig.idleWorkerKeepAliveNs
            val name: String = DispatcherConfig.schedulerName

            DefaultDispatcher().apply {
                scheduler = CoroutineScheduler(name, c, d, e)
            }
        }
    }
}
