/*
 * Runs as a suspending state machine. If the feature is enabled, it shows a short snackbar asking
 * for permissions with a "Go to settings" action, then turns the feature off. Label 0 starts the
 * work, and label 1 resumes once the snackbar result arrives. Both a dismissal and the action
 * clear enabledState, and only the action also resets sheetState.
 */
package unnamed

class PermissionFeedbackCoroutine (
    val snackbarHost: SheetDismissState,
    val sheetState: ViewActions,
    val enabledState: MutableState<Boolean>,
    completion: Continuation3<Unit>?
) : SuspendLambda ( 2, completion ), Function2<CoroutineScope2, Continuation3<Unit>, Any?> {

    /**
     * Is 0 before the snackbar call and 1 while its result is awaited; any other value throws.
     */
    var label: Int = 0

    /**
     * Builds a fresh instance that shares the same three states for each invocation.
     */
    override fun create ( value: Any?, completion: Continuation3<*> ) : Continuation3<Unit>
        = PermissionFeedbackCoroutine (
            snackbarHost,
            sheetState,
            enabledState,
            completion as Continuation3<Unit>
        )

    override fun invoke (
        p1: CoroutineScope2, p2: Continuation3<Unit>
    ) : Any? = (create ( p1, p2 ) as PermissionFeedbackCoroutine)
        .invokeSuspend ( Unit )

    override fun invokeSuspend ( result: Any? ) : Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val snackbarResult: Any?
        when ( label ) {
            0 -> {
                ResultChecks.throwOnFailure ( result )
                // When the feature is already off, no snackbar is shown.
                if ( !enabledState.value ) return Unit
                // Is set before the call, so that a later resume enters branch 1.
                label = 1
                snackbarResult = snackbarHost.showSnackbar (
                    message = "You need to grant the correct permissions to enable this feature",
                    actionLabel = "Go to settings",
                    duration = SnackbarDuration.Short,
                    continuation = this
                )
                // If suspended, the result arrives later through branch 1; otherwise execution
                // falls through with the immediate result.
                if ( snackbarResult === suspended ) return suspended
            }
            1 -> {
                ResultChecks.throwOnFailure ( result )
                snackbarResult = result
            }
            else -> throw IllegalStateException ( "call to 'resume' before 'invoke' with coroutine" )
        }
        when ( snackbarResult as SnackbarResult ) {
            SnackbarResult.Dismissed -> {
                enabledState.value = false
            }
            SnackbarResult.ActionPerformed -> {
                enabledState.value = false
                sheetState.reset()
            }
        }
        return Unit
    }
}
