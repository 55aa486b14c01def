/*
 * Turns a progress reader into a flow and clamps each value to the range 0 to 1. The values then
 * pass through distinctUntilChanged and on to onValueChange. Values travel through ProgressReader,
 * then ProgressFlow with its ProgressMapCollector, and last ProgressCallbackCollector.
 */
package unnamed

class CollectProgressCoroutine(
    private val onValueChange: (Float) -> Unit,
    private val source: ItemsProvider2,
    private val repository: Density
) {
    suspend fun run() {
        val progressFlow = ProgressFlow(ComposeStateFactory.createFlow(ProgressReader(2, source, repository)))
        FlowCollectHelper.distinctUntilChanged(progressFlow).collect(ProgressCallbackCollector(onValueChange))
    }

    private class ProgressFlow(
        private val upstream: Flow
    ) : DeviceListing<Float> {
        override suspend fun collect(collector: FlowCollector3) {
            upstream.collect(ProgressMapCollector(collector))
        }
    }

    private class ProgressCallbackCollector(
        private val onValueChange: (Float) -> Unit
    ) : FlowCollector3 {
        override suspend fun emit(value: Any?) {
            onValueChange((value as Number).toFloat())
        }
    }

    private class ProgressMapCollector(
        private val collector: FlowCollector3
    ) : FlowCollector3 {
        override suspend fun emit(value: Any?) {
            val progress = (value as Number).toFloat()
            // For example, 1.3 becomes 1.0 and -0.2 becomes 0.0; a value that is not a Number
            // throws ClassCastException in the cast above.
            val coerced = progress.coerceIn(0f, 1f)
            collector.emit(coerced)
        }
    }
}
