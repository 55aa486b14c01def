/*
 * Adapts a three-argument suspend call into a synchronous offset update. Nothing in invokeSuspend
 * suspends, so every invoke finishes and returns Unit.
 */
package unnamed

/**
 * Suspend lambda that forwards the dragged offset to [onOffsetChanged].
 */
class ModalSheetDragLambda(
    val onOffsetChanged: (Float) -> Unit,
    completion: SuspendContinuation<in ModalSheetDragLambda>?
) : SuspendLambdaBase(3, completion), Function3<Any?, Any?, Any?, Any?> {
    var newOffset: Float = 0f

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, offset: Any?, completion: Any?): Any? {
        scope as SuspendScope
        val offsetValue = (offset as Number).toFloat()
        val continuation = completion as SuspendContinuation<in ModalSheetDragLambda>
        // A new instance per call ties newOffset to one invocation and its own continuation, so
        // separate calls don't overwrite each other's offset.
        val lambda = ModalSheetDragLambda(onOffsetChanged, continuation)
        lambda.newOffset = offsetValue
        return lambda.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        ResultChecks.rethrowIfFailure(result)
        onOffsetChanged(newOffset)
        return Unit
    }
}
