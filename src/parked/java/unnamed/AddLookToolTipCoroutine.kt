/*
 * Emits a copy of the given tool-tip state into the view model's uiState flow as a resumable state
 * machine. invoke builds a fresh instance through create and runs it at once. label records that
 * the emit has started, so a resume after a suspension only checks the result.
 */
package unnamed

@DebugMetadata(
        c = "io.facer.kmm.viewmodel.looks.LooksMainFeedViewModel\$registerAddLookToolTipShown\$1\$1",
        f = "LooksMainFeedViewModel.kt",
        l = [512],
        m = "invokeSuspend"
)
class AddLookToolTipCoroutine(
        val viewModel: MainViewModel,
        val toolTipState: MainUiState,
        completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return AddLookToolTipCoroutine(viewModel, toolTipState, completion) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as AddLookToolTipCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val uiState = viewModel.uiState
                val updated = MainUiState.copyDefault(toolTipState, null, null, null, null, 15)
                // label is set before emit so that, if emit suspends, the resume goes to branch 1
                // and does not emit a second time.
                label = 1
                if (uiState.emit(updated, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultKt.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
