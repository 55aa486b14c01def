/*
 * Maps each Map from sourceFlow to the Int under key, emitting 0 when the key is absent or null. A
 * non-Int value makes the cast throw.
 */
package unnamed

class WatchfaceCommentCountFlow(
    private val sourceFlow: wj3,
    private val key: String
): Flow2<Int> {
    private class CountMapCollector<T>(
        private val downstream: SuspendConsumer<Int>,
        private val key: String
    ) : SuspendConsumer<Map<*, *>> {
        override suspend fun accept(value: Map<*, *>) {
            downstream.accept(value[key] as Int? ?: 0)
        }
    }

    override suspend fun collect(collector: SuspendConsumer<Int>) {
        sourceFlow.collect(CountMapCollector<Int>(collector, key))
    }
}
