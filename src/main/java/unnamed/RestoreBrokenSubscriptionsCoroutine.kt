package unnamed

/** Body of the coroutine launched by `MainViewModel.restoreBrokenSubscriptionTransactions`. */
suspend fun restoreBrokenSubscriptionsCoroutine(viewModel: MainViewModel) {
    // Any exception from restore propagates to the coroutine that launched this body.
    viewModel.restoreBrokenTransactionsUseCase.restoreBrokenTransactions()
}
