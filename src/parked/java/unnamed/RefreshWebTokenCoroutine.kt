package unnamed

import unnamed.RiiiverAuthenticationViewModel.Command

/**
 * Refreshes the web token and publishes the outcome, clearing
 * [RiiiverAuthenticationViewModel.authInProgress] once done.
 */
internal suspend fun RiiiverAuthenticationViewModel.refreshWebToken() {
    try {
        // Stop is sent before the refresh. Failure then sends Start, and Success sends the new
        // tokens.
        resultChannel.send(Command.Stop)
        when (val result = refreshWebTokenUseCase()) {
            is FetchResult.Failure -> {
                resultChannel.send(Command.Start)
            }
            is FetchResult.Success -> {
                resultChannel.send(Command.SetTokens(result.value))
            }
        }
    } finally {
        // In finally, so the flag clears even on failure or cancellation.
        authInProgress = false
    }
}
