/*
 * Adapts an untyped flow: collect passes each upstream value to WristSelfieMapCollector, which
 * wraps it as WristSelfieItems before emitting it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WristSelfieFlow(upstream: Flow<Any?>) : Flow<LooksDetailInput.WristSelfieItems> {
    val upstream: Flow<Any?>

    override suspend fun collect(collector: FlowCollector<LooksDetailInput.WristSelfieItems>) {
        upstream.collect(WristSelfieMapCollector(collector));
    }

    init {
        this.upstream = upstream;
    }
}
