/*
 * Handles a tap on a watchface's sync call to action. It maps the current price result to a CTA
 * state, picks an action from that state and the sync progress, then performs it. Loading or ready
 * starts the sync flow. Empty marks the sync as started and sends an idle snackbar result. A price
 * with a Play id reports a view tagged with the tap source.
 */
package unnamed

private suspend fun WatchfaceDetailViewModel.syncTapped(
    watchface: Watchface,
    source: String,
) {
    // The when expression has no else branch, so it must cover every PriceResult case, and each
    // case maps to exactly one CTA.
    val currentSyncCta =
        when (val state = syncCtaResult) {
            is PriceResult.PriceLoading -> SyncCta.Loading
            is PriceResult.PriceIdle -> SyncCta.Idle
            is PriceResult.PriceReady -> SyncCta.Ready
            is PriceResult.PriceEmpty -> SyncCta.Empty
            is PriceResult.PriceUnavailable -> SyncCta.Unavailable
            is PriceResult.PriceText.RawPrice -> SyncCta.Price.Raw(state.raw)
            is PriceResult.PriceText.FormattedPrice -> SyncCta.Price.Formatted(state.formatted)
        }

    val currentSyncProgress = syncProgress

    // No action while a sync is already running; otherwise the CTA decides what happens.
    val action =
        if (currentSyncProgress.isRunning()) {
            PurchaseAction.None
        } else {
            when (currentSyncCta) {
                is SyncCta.Loading, is SyncCta.Ready -> PurchaseAction.Dismiss
                is SyncCta.Empty -> PurchaseAction.Retry
                is SyncCta.Idle, is SyncCta.Unavailable -> PurchaseAction.None
                is SyncCta.Price -> {
                    val googlePlayId = watchface.googlePlayId
                    // A price without a Play id yields no action.
                    if (googlePlayId == null) {
                        PurchaseAction.None
                    } else {
                        PurchaseAction.StartIndividualPurchase(googlePlayId, source)
                    }
                }
            }
        }

    when (action) {
        is PurchaseAction.Dismiss -> startSyncFlow(watchface)
        is PurchaseAction.Retry -> {
            dispatchUserAction(watchfaceId = watchface.id, progress = SyncProgress.Started)

            // The snackbar result is sent only after the started progress has been dispatched.
            snackbarChannel.send(WatchfaceSyncResult.Idle)
        }

        is PurchaseAction.StartIndividualPurchase -> {
            sendWatchfaceViewed(
                watchface = watchface,
                googlePlayId = action.googlePlayId,
                detailSource = action.entryPoint,
            )
        }
        is PurchaseAction.None -> Unit
    }
}
