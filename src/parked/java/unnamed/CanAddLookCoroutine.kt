/*
 * Tells the user a login is needed before a look can be added, by sending a ShowSnackbar event
 * with the localized login-needed string through the view model. The body is a two-state machine
 * keyed on label. The coroutine runtime calls it again if sendEvent suspends.
 */
package unnamed

@DebugMetadata(
    c = "io.facer.kmm.viewmodel.looks.LooksMainFeedViewModel\$canAddLook\$1",
    f = "LooksMainFeedViewModel.kt",
    l = [333],
    m = "invokeSuspend"
)
class CanAddLookCoroutine(
    @JvmField val viewModel: LooksMainFeedViewModel,
    continuation: Continuation<in CanAddLookCoroutine>
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    @JvmField
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // create builds a fresh instance bound to the same viewModel, and invoke builds one and
        // runs it at once with Unit as the result.
        return CanAddLookCoroutine(viewModel, completion as Continuation<in CanAddLookCoroutine>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as CanAddLookCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val state = this.label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val model = viewModel
            // Asks the user to log in before a look can be added
            val event = LooksMainFeedEvent.ShowSnackbar(model.localizedStrings.get("snackbar_login_needed"))
            // label is set to 1 before sending, so a resume after suspension takes the other
            // branch and only returns Unit. Any label other than 0 or 1 throws.
            this.label = 1
            if (model.sendEvent(event, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
