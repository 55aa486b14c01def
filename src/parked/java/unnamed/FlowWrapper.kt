package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a flow and picks the collector by kind: 0 maps values through WatchfaceCommentMapper, any
 * other kind casts to HotFlow and forwards them.
 */
class FlowWrapper(val flow: Flow<Any?>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> flow.collect(WatchfaceCommentMapper(collector))
            else -> (flow as HotFlow)
                .collect(ForwardingCollector(collector))
        }
    }
}
