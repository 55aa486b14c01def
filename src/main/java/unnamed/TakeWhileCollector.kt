@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

// Passes values downstream while the predicate holds, then aborts the flow.
class TakeWhileCollector(
    val predicate: suspend (Any?) -> Boolean,
    val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (predicate(value)) {
            return downstream.emit(value)
        } else {
            // The first failing value is never emitted; the exception carries this collector to
            // identify its owner.
            throw AbortFlowException(this)
        }
    }
}
