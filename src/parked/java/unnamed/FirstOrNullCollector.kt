@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

// Stores the first value matching the predicate and aborts the collection.
class FirstOrNullCollector(
    val `predicate`: suspend (Any?) -> Boolean,
    val `result`: ValueRef<Any?>,
) : SuspendConsumer<Any?> {
    override suspend fun accept(`value`: Any?) {
        val predicateResult = predicate(value)
        if (predicateResult) {
            result.element = value
            // The exception ends collection after the first match. If nothing matches, result
            // stays unset.
            throw AbortFlowException(this)
        }
    }
}
