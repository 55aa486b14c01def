/*
 * Flow operator that runs the transform for each upstream value but keeps only the latest run
 * alive. collectInternal opens a coroutine scope and creates one job box, then collects upstream
 * into a TransformLatestCollector that launches transforms as children of that scope. The scope
 * does not return until upstream completes and the last transform has finished.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformLatestFlow<T, R>(
    @JvmField val transform: suspend FlowCollector<R>.(value: T) -> Unit,
    upstream: Flow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : UpstreamFlow<T, R>(upstream, context, capacity, onBufferOverflow) {

    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): BaseChannelFlow<R> {
        // Fusing keeps the same transform and upstream and changes only the context and buffering
        // settings.
        return TransformLatestFlow(transform, upstream, context, capacity, onBufferOverflow)
    }

    override suspend fun collectInternal(collector: FlowCollector<R>) {
        coroutineScope {
            // A new box for each collection, so separate collectors of this flow never cancel each
            // other's transforms.
            val result = ResultBox<Job?>()
            upstream.collect(
                TransformLatestCollector(
                    resultBox = result,
                    scope = this,
                    flow = this@TransformLatestFlow,
                    downstream = collector
                )
            )
        }
    }
}
