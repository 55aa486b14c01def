/*
 * Holds the suspended state of a store data update and resumes it.
 */
package unnamed

internal class UpdateDataContinuation(
    private val store: SingleProcessStore,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var dataValue: Any? = null
    var lastValue: Any? = null
    var updateFn: Any? = null
    var result: Any? = null
    var stateHolder: MutableStateHolder? = null
    var scope: ProcessDataStore? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit of label flags the call as a resumption before updateData is
        // entered again.
        this.label = this.label or Int.MIN_VALUE
        return store.updateData(null, this)
    }
}
