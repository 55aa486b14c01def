/*
 * Saves the resumed result, marks label, and calls tryAwaitRelease again with this same object.
 */
package unnamed

// Continuation state for PressGestureScopeImpl.tryAwaitRelease
class PressGestureContinuation(
    private val scope: PressGestureScopeImpl,
    completion: ContinuationImpl
) :
    ContinuationImpl(completion) {
    var result: Any? = null

    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Or-ing Int.MIN_VALUE sets the top bit without changing the lower bits.
        label = label or Int.MIN_VALUE
        return scope.tryAwaitRelease(this)
    }
}
