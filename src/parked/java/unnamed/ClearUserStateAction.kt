/*
 * A suspend lambda for the onboarding view model that sends the RetryAction auth event to its
 * repository. invoke first builds a fresh copy through create, so every call starts at label 0.
 * invokeSuspend is a two-state machine: state 0 sends the event and may return
 * COROUTINE_SUSPENDED, and state 1 only rethrows a failed resume value. Both states end in Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@CoroutineDebugMetadata(
    c = "io.facer.kmm.viewmodel.OnboardingViewModel\$clearUserState\$1",
    f = "OnboardingViewModel.kt",
    l = [631],
    m = "invokeSuspend"
)
class ClearUserStateAction(
    @JvmField val viewModel: OnboardingViewModel,
    completion: Continuation<*>?
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return ClearUserStateAction(viewModel, completion) as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as TaskScope, completion as Continuation<*>) as ClearUserStateAction).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultFailures.throwOnFailure(result)
                val action = AuthAction.Event.RetryAction
                // label is set before the call, so a later resume enters state 1 instead of
                // sending the event again.
                label = 1
                if (viewModel.repository.handleAction(action, this) === suspended) {
                    return suspended
                }
            }

            1 -> ResultFailures.throwOnFailure(result)

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
