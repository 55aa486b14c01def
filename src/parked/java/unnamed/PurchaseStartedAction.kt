/*
 * Coroutine body that sets the view model's subscription state to Loading when a purchase starts.
 * invoke builds a fresh instance through create with the same viewModel and runs it at once. The
 * body never suspends, so one run ends with Unit.
 */
package unnamed

@Jc0(c = "com.example.app.viewmodel.GoPremiumViewModel\$purchaseStarted\$1", f = "GoPremiumViewModel.kt", l = [198], m = "invokeSuspend")
class PurchaseStartedAction(
    @JvmField val viewModel: GoPremiumViewModel,
    o: o50<in PurchaseStartedAction>?
) : lq3(2, o as o50<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(o: Any?, o1: o50<*>): o50<Unit> =
        PurchaseStartedAction(viewModel, o1 as o50<in PurchaseStartedAction>) as o50<Unit>

    override fun invoke(o: Any?, o1: Any?): Any? =
        (create(o as P60, o1 as o50<*>) as PurchaseStartedAction).invokeSuspend(Unit)

    override fun invokeSuspend(o: Any?): Any? {
        // Label 0 publishes the loading state; label 1 resumes afterwards.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            vT2.b(o)
        } else {
            vT2.b(o)
            val loading = UiState2.Loading
            // label moves to 1 before the state is published, so any later resume takes the branch
            // above and does not publish again.
            label = 1
            viewModel.subscriptionState.value = loading
        }
        return Unit
    }
}
