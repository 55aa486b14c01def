/*
 * Controller holding a billing sync use case and a user app state holder, with events and state
 * built at construction, no update work, and two UI events: Claimed and Dismissed.
 */
package unnamed

class ClaimPremiumPurchaseViewModel(
  val claimPremiumPurchaseUseCase: BillingSyncUseCase,
  val getUserAppStateUseCase: UserAppStateRepositoryHolder
) : BaseController() {
  val events = O3.e(1, 0, BI.DROP_OLDEST, 2)
  val state = Gq1.b(LazyInitializer(this, 14))

  override fun onUpdate() {}

  sealed class UiEvent {
    object Claimed : UiEvent()
    object Dismissed : UiEvent()
  }

}
