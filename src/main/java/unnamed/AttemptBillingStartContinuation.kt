package unnamed

/**
 * Waits for the billing client and, once it is connected, restores broken transactions and
 * syncs the in-app purchases.
 */
internal suspend fun MainViewModel.connectBillingAndStart() {
    val isStarted = waitForActiveBillingClientUseCase()

    // Restore and sync run only after a successful connection.
    if (!isStarted) return
    restoreBrokenTransactionsUseCase.restoreBrokenTransactions()
    syncPurchasedInAppProductsUseCase.trackPurchases()
}
