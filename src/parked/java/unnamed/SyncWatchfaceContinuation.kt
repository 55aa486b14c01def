/*
 * Handles a sync tap for one watchface in three steps. First it maps the current syncState to a
 * call-to-action value. It then chooses a sync action from that value and syncProgress. Finally it
 * passes a successful action to handleEvent, or turns a failure into an error message.
 */
package unnamed

suspend fun WatchfaceDetailViewModel.handleSyncTap(watchface: Watchface, source: String) {
    val currentSyncState = syncState
    // Loading maps to Success, and Idle maps to Loading. Each price state keeps its invalid or
    // valid value inside a PriceOffer.
    val result = when (currentSyncState) {
        is TransactionState.Loading -> purchaseResult.Success
        is TransactionState.Idle -> purchaseResult.Loading
        is TransactionState.Empty -> unnamed.Hidden
        is TransactionState.Cancelled -> unnamed.Cancelled
        is TransactionState.Retryable -> unnamed.Message(
            message = "",
            showRetry = true,
        )

        is TransactionState.PriceState.InvalidPrice -> {
            unnamed.PriceOffer.WithPremium(invalidValue = currentSyncState.invalidValue)
        }

        is TransactionState.PriceState.ValidPrice -> {
            unnamed.PriceOffer.Only(validValue = currentSyncState.validValue)
        }

        is TransactionState.Failure -> purchaseResult.Error(description = currentSyncState.message)
    }
    val progress = syncProgress
    val syncActionUseCase = createWatchfaceSyncActionUseCase
    syncActionUseCase.logger.d {
        "Creating WatchfaceSyncAction for watchface ${watchface.id} with sync cta $result and sync progress $progress"
    }
    // While a sync is running, no new action is started.
    val r = if (progress.isInProgress()) {
        FetchResult.Success(WatchfaceSyncAction.None)
    } else {
        // Error, Success and Hidden call requestSync, which is the only branch here that can yield
        // a Failure. Cancelled yields Cancel, and Loading and Message yield no action.
        when (result) {
            is purchaseResult.Error, is purchaseResult.Success, is unnamed.Hidden ->
                syncActionUseCase.requestSync(watchface)

            is unnamed.Cancelled -> FetchResult.Success(WatchfaceSyncAction.Cancel)
            is purchaseResult.Loading, is unnamed.Message -> FetchResult.Success(WatchfaceSyncAction.None)
            is unnamed.PriceOffer -> {
                // A price offer needs an offer id. Without one no action is taken; otherwise the
                // offer is shown together with the tap's source.
                val offerId = watchface.offerId
                if (offerId == null) {
                    FetchResult.Success(WatchfaceSyncAction.None)
                } else {
                    FetchResult.Success(WatchfaceSyncAction.ShowOffer(offerId, source))
                }
            }
        }
    }
    when (r) {
        is FetchResult.Success -> handleEvent(event = r.value, watchface = watchface)
        is FetchResult.Failure -> {
            // A LoginNeededError clears any current error message instead of showing one.
            if (r.error is LoginNeededError) {
                clearErrorMessage()
            } else {
                showErrorMessage(r.error.toMessage(stringResolver))
            }
        }
    }
}
