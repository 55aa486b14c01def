/*
 * Holds the scope, pass, result and label across suspension; invokeSuspend stores the result, sets
 * label's sign bit and re-enters awaitFirstCtrlMouseScroll with itself.
 */
package unnamed

// Continuation state of TransformableKt.awaitFirstCtrlMouseScroll.
class CtrlScrollAwaitContinuation(continuation: Continuation3?) : p50(continuation) {
    @JvmField
    var scope: PointerScope? = null

    @JvmField
    var pass: PointerPass? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return TransformableKt.awaitFirstCtrlMouseScroll(null, null, this)
    }
}
