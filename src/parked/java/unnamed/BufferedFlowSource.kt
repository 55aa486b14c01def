/*
 * A flow that can return a buffered variant for a given context, capacity and overflow policy,
 * suspending on overflow by default.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface BufferedFlowSource<out T> : Flow<T> {
    fun buffered(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    ): Flow<T>
}
