/*
 * Wraps a Flow3 and forwards all Flow2 calls and cachedValues to it. Fusing builds a new flow
 * through ChannelFactory with this wrapper as the source.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class FlowDelegate<T>(val source: Flow3<T>) : ChartsUiStateValue<T>, Flow2<T> by source, SnapshotSource<T> {
    override val cachedValues: List<T>
        get() = source.cachedValues

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: OverflowStrategy): Flow2<T> =
        ChannelFactory.fuse(this, context, capacity, onBufferOverflow)
}
