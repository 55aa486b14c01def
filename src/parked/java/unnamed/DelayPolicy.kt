/*
 * Contract for delays: computes the next delay from retries and state, suspends for one, reports
 * whether enabled, and defaults createContext to DefaultDelayPolicy.
 */
package unnamed

interface DelayPolicy {
    fun createContext(): BaseEventListener {
        return DefaultDelayPolicy()
    }

    suspend fun awaitDelay(delay: Long, sink: ByteSink): Any?

    fun isEnabled(): Boolean

    fun nextDelay(delay: Long, retries: Int, state: RetryState): Long
}
