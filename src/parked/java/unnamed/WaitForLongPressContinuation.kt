/*
 * Carries the state of a suspended waitForLongPress call: on resume it stores the result, sets the
 * top bit of label, and re-enters that call.
 */
package unnamed

class WaitForLongPressContinuation(completion: Continuation3?) : SuspendContinuation(completion) {
    @JvmField
    var receiver: SqlCompiler? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return DispatcherHelper.waitForLongPress(null, null, this)
    }
}
