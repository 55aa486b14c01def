/*
 * Coroutine body that, when the viewModel's uiState holds a Success value, emits a copy of it with
 * heroSections set to null; any other state leaves the flow untouched. invoke starts a fresh
 * instance from create, and label tracks whether the emit already happened.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function2

class DrawerMenuOpenedCoroutine(
    val viewModel: FeaturedStoreViewModel,
    completion: Continuation<DrawerMenuOpenedCoroutine>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as DrawerMenuOpenedCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val stateFlow = viewModel.uiState
                val current = FlowValues.valueOf(stateFlow)
                // Any non-Success value makes this null, so the block is skipped and the body
                // returns Unit without emitting.
                val success = current as? FeaturedStoreViewModel.UiState.Success
                if (success != null) {
                    val updated = success.copy(heroSections = null)
                    // Advanced before emit so a suspended emit resumes in branch 1, which only
                    // rethrows a failed result before returning Unit.
                    this.label = 1
                    if (stateFlow.emit(updated, this) === suspended) {
                        return suspended
                    }
                }
            }

            1 -> {
                ResultKt.throwOnFailure(result)
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }

        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DrawerMenuOpenedCoroutine(viewModel, completion as Continuation<DrawerMenuOpenedCoroutine>?)
    }
}
