/*
 * Continuation that, on resume, stores the result, sets label's sign bit and re-enters
 * owner.withTimeoutOrNull with itself.
 */
package unnamed

class TimeoutOrNullContinuation<T>(
    @JvmField val owner: PointerInputNode.HandlerCoroutine<Any?>,
    completion: CoroutineContinuation<Any?>,
) : ContinuationBase(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.withTimeoutOrNull(0L, null, this)
    }
}
