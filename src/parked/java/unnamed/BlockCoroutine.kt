/*
 * Keeps a suspending block that emits into a MutableSink and forwards context, capacity and
 * overflow setting unchanged to PS.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class BlockCoroutine<T>(
    val block: suspend MutableSink<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BI
) : PS<T>(context, capacity, onBufferOverflow) {

    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
