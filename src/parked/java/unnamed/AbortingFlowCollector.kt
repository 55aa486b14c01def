package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

/**
* Stores the emitted value in [result] and aborts the collection via [AbortFlowException].
*/
class AbortingFlowCollector(
   @JvmField val result: ResultBox2
) : FlowCollector3<Any?> {
   /**
    * The throw ends collection after the first value, so result keeps only that value. The caller
    * must catch AbortFlowException.
    */
   override suspend fun emit(value: Any?) {
    result.value = value
    throw AbortFlowException(this)
   }
}
