/*
 * A Flow2 whose discard ignores its collector and returns at once.
 */
package unnamed

object NoOpSink : Flow2 {
    override suspend fun discard(collector: SuspendConsumer<*>) { /* Do nothing */ }
}
