/*
 * Turns a state value into a flow and collects it, so run returns only when that flow completes.
 * LastItemCollector checks each emitted index.
 */
package unnamed

class LooksGridLoadEffect(
    private val state: ItemsProvider2,
    private val items: ArrayList<*>,
    private val hasMore: Boolean,
    private val onLastItem: () -> Unit
) {
    suspend fun run() {
        val snapshot = ComposeStateFactory.toState(SwitchLambda(state, 11))
        val flow = FlowCollectHelper.toFlow(snapshot)
        flow.collect(LastItemCollector(items, hasMore, onLastItem))
    }

    class LastItemCollector(
        private val items: ArrayList<*>,
        private val hasMore: Boolean,
        private val onLastItem: () -> Unit
    ) : ValueCollector<Int?> {
        /**
         * With 20 items and hasMore true, any value of 19 or more calls onLastItem, again on every
         * such emission. An empty list lowers the threshold to -1.
         */
        override suspend fun emit(value: Int?) {
            // Asks for more items once the last loaded one is reached
            if (value != null && value >= items.size - 1 && hasMore) {
                onLastItem()
            }
        }
    }
}
