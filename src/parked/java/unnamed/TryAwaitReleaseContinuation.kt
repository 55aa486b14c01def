/*
 * Continuation frame for a suspended tryAwaitRelease on pressScope; resuming records the result,
 * sets label's top bit and calls tryAwaitRelease again.
 */
package unnamed

class TryAwaitReleaseContinuation(
    val pressScope: PressGestureScopeImpl,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return pressScope.tryAwaitRelease(this)
    }
}
