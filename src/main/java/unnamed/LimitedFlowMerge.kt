/*
 * Merges several flows into one channel-backed flow. On collection, a producer coroutine launches
 * one child per source, and all children send into the same channel. ChannelFlow supplies the
 * buffer settings, and create() rebuilds the merge with new settings over the same sources.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.launch

/** Merges [sources] by collecting each of them in its own coroutine of the producer scope. */
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
internal class LimitedFlowMerge<T>(
    private val sources: Iterable<Flow<T>>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override suspend fun collectTo(scope: ProducerScope<T>) {
        // One collector is shared by every source, so values from different sources interleave in
        // the order they are sent.
        val sharedCollector = SendingCollector(scope)
        sources.forEach { flow ->
            scope.launch {
                flow.collect(sharedCollector)
            }
        }
    }

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> {
        return LimitedFlowMerge(sources, context, capacity, onBufferOverflow)
    }

    /**
     * The producer completes only after all launched children finish, because collectTo returns
     * right after launching them.
     */
    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> =
        scope.produce(context, capacity) { collectTo(this) }
}
