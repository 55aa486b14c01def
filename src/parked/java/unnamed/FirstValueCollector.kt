/*
 * Stores the first emitted value in a StateHolder, then throws AbortFlowException to stop
 * collecting.
 */
package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

class FirstValueCollector(private val resultHolder: StateHolder) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        resultHolder.value = value
        throw AbortFlowException(this)
    }
}
