/*
 * Restores store purchases for a signed-in account by sending their order ids and the user id to
 * the store, then records a flag so the work is not repeated. Each early return (signed out, flag
 * already set, failed fetch, no purchases) leaves the flag unset. The flag is written only on a
 * successful restore, and an event is tracked only when that result reports more than zero.
 */
package unnamed

class BrokenTransactionsRestorer(
    private val billingRepository: WatchfaceStore,
    private val getUserStateUseCase: FlowUserStateUseCase,
    private val trackEventUseCase: TrackEventUseCase,
    private val getUserAppStateUseCase: GetUserAppStateUseCase,
    private val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
) {
    suspend fun restoreBrokenTransactions() {
        // A null result here ends the run; otherwise its userId is sent with the order ids below.
        val state = getUserStateUseCase.current().asLoggedIn()
        val didRestoreTransactions = getUserAppStateUseCase.getUserAppState().getBoolean("didRestoreBrokenTransactions", false)
        // The flag is set only after a successful restore call, so signed-in accounts retry on later
        // calls until one succeeds.
        if (state == null || didRestoreTransactions) {
            return // nothing to do
        }

        val existingPurchases = billingRepository.fetchPurchases()
        // A failed fetch leaves the flag unset, so a later call fetches again.
        if (existingPurchases !is ApiResult.Success) {
            return // nothing to do
        }

        if (existingPurchases.value.isEmpty()) {
            return
        }

        // Purchases with a null orderId are dropped, so the restore call may get fewer ids than
        // purchases, or none.
        val purchaseTokens = existingPurchases.value.mapNotNull { it.orderId }
        val restoredTokens = billingRepository.restoreTransactions(purchaseTokens, state.userId)
        if (restoredTokens is ApiResult.Success) {
            modifyUserAppStateUseCase.execute(ModifyUserAppStateUseCase.Action.SetFlag("didRestoreBrokenTransactions", true))
            // The result is read as a count: a value of 0 still sets the flag but tracks no event.
            if (restoredTokens.value > 0) {
                trackEventUseCase.track(TransactionsRestoredEvent)
            }
        }
    }
}
