/*
 * invoke reads sliderState through ConfigDataReader and zV2.m, then wraps the result in
 * ClampedFloatFlow. It passes that through A63.d and collects into CallbackCollector, which hands
 * each float to onValueChange. ClampedFloatFlow only intercepts emissions, wrapping the downstream
 * collector on each collect call.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WatchfaceDetailFloatCollector(private val sliderState: ConfigData, private val onValueChange: (Float) -> Unit) {
    suspend operator fun invoke() {
        val floatValues = A63.d(ClampedFloatFlow(zV2.m(ConfigDataReader(sliderState, 1))))
        floatValues.collect(CallbackCollector(onValueChange))
    }
}

class ClampedFloatFlow(
    private val downstream: IX2) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        downstream.collect(ClampingCollector(collector))
    }

    internal class ClampingCollector(private val collector: FlowCollector<Float>) : FlowCollector<Float> {
        override suspend fun emit(value: Float) {
            // Clamps each emission separately, so 1.4 becomes 1.0 and -0.2 becomes 0.0.
            collector.emit(value.coerceIn(0.0f, 1.0f))
        }
    }
}

private class CallbackCollector(private val onValueReady: (Float) -> Unit) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        onValueReady(value)
    }
}
