/*
 * Suspension state for renderViewState on GoPremiumViewModel. It keeps the view model, key, both
 * subscriptions and the last result across suspension points.
 */
package unnamed

@DebugInfo(
    className = "com.example.facerrel.viewmodel.GoPremiumViewModel",
    sourceFile = "GoPremiumViewModel.kt",
    lineNumbers = [164, 172, 174],
    methodName = "renderViewState",
)
class RenderViewStateContinuation(
    @JvmField val owner: GoPremiumViewModel?,
    completion: SuspendContinuation?
) : SuspendContinuation(completion) {

    @JvmField
    var viewModel: GoPremiumViewModel? = null

    @JvmField
    var key: String? = null

    @JvmField
    var stateFlow: Subscription? = null

    @JvmField
    var eventFlow: Subscription? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Marks the label's top bit, then re-enters the static renderViewState with the owner, six
        // nulls and this object, returning its result unchanged.
        label = label or Int.MIN_VALUE

        return GoPremiumViewModel.renderViewState(owner, null, null, null, null, null, null, this)
    }
}
