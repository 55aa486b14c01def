/*
 * View model for claiming a premium purchase; it exposes Claimed and Failed events through a
 * shared flow that drops the oldest on overflow, plus lazily created state.
 */
package unnamed

class PremiumClaimViewModel(
    val claimPremiumPurchaseUseCase: ClaimPremiumPurchaseUseCase,
    val getUserAppStateUseCase: GetUserAppStateUseCase,
) : BaseViewModel() {

    sealed class Event {
        object Claimed : Event()
        object Failed : Event()
    }

    val events = SharedFlowFactory.create(0, 2, OverflowPolicy.DROP_OLDEST)

    val state = LazyFactory.create(PremiumClaimStateInitializer(this, 0))

    override fun onCleared() {
    }
}
