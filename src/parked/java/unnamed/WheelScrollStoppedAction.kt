/*
 * Wraps one suspending call to onScrollStopped on node.s0, passing the stored offset and true, as
 * a resumable two-step block.
 */
package unnamed

class WheelScrollStoppedAction(
    val node: ScrollableNode,
    val offset: Long,
    completion: ContinuationCallback<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    /**
     * Each invoke builds a fresh copy from node and offset, so every run starts at label 0.
     */
    override fun create(value: Any?, completion: ContinuationCallback<*>): ContinuationCallback<Unit> {
        return WheelScrollStoppedAction(node, offset, completion) as ContinuationCallback<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as ContinuationCallback<*>) as WheelScrollStoppedAction).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwIfFailure(result)
                // label becomes 1 before the call, so a resume after suspension lands in the
                // branch that only checks the result. Any other label throws.
                label = 1
                // Suspends until the scroll logic has handled the stop.
                if (node.s0.onScrollStopped(offset, true, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwIfFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
