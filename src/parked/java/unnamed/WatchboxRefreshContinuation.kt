/*
 * Two-step state machine for the refresh coroutine. On first run it calls fetchFavorites with true
 * and this continuation, and returns the suspended marker if that call suspends. When resumed at
 * label 1 it rethrows a failed result and finishes with Unit. Any other label throws.
 */
package unnamed

import kotlin.Unit

// Coroutine launched by WatchboxFavoritesViewModel.refresh.
@Suppress("UNCHECKED_CAST")
class WatchboxRefreshContinuation(
    val viewModel: WatchboxFavoritesViewModel,
    o: Continuation<*>?
) : SuspendLambda(2, o as Continuation<Any?>?), (CoroutineScope, Continuation<Unit>) -> Any? {
    var label: Int = 0

    /**
     * Each start builds a new instance with label 0, so invoke always begins at the first step.
     */
    override fun create(o: Any?, o1: Continuation<*>): Continuation<Unit> =
        WatchboxRefreshContinuation(viewModel, o1) as Continuation<Unit>

    override fun invoke(o: CoroutineScope, o1: Continuation<Unit>): Any? =
        (create(o, o1) as WatchboxRefreshContinuation).invokeSuspend(kotlin.Unit)

    override fun invokeSuspend(o: Any?): Any? {
        val r = CoroutineSingletons.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label == 1) {
                ResultKt.throwOnFailure(o)
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            ResultKt.throwOnFailure(o)
            // Set before the call so that a resume lands in the label 1 branch.
            label = 1
            if (WatchboxFavoritesViewModel.fetchFavorites(viewModel, true, this) == r) {
                return r
            }
        }
        return kotlin.Unit
    }
}
