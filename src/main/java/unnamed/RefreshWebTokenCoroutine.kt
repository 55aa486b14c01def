package unnamed

import unnamed.WatchfaceAuthViewModel.Command

/**
 * Refreshes the web token and publishes the outcome, clearing
 * [WatchfaceAuthViewModel.authInProgress] once done.
 */
suspend fun WatchfaceAuthViewModel.refreshWebToken() {
    try {
        // Stop is sent before the refresh. Failure then sends Start, and Success sends the new
        // tokens.
        resultChannel.emit(Command.Stop)
        when (val result = refreshWebTokenUseCase()) {
            is FetchResult.Failure -> {
                resultChannel.emit(Command.Start)
            }
            is FetchResult.Success -> {
                resultChannel.emit(Command.SetTokens(result.value))
            }
        }
    } finally {
        // In finally, so the flag clears even on failure or cancellation.
        authInProgress = false
    }
}
