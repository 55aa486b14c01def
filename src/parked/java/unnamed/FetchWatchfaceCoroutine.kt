package unnamed

/**
 * Loading is sent on every call, so observers see it before each Loaded or Error.
 */
suspend fun IndividualWatchfaceViewModel.fetchWatchface() {
    // Start with loading state.
    events.send(IndividualWatchfaceViewModel.State.Loading)

    // Execute the use case and retrieve the result.
    val result = fetchWatchfaceUseCase.execute(watchfaceId)
    // Any other result sends nothing, leaving Loading as the last state.
    when (result) {
        is FetchResult.ResultSuccess -> {
            // On success, send the loaded state to the screen.
            events.send(IndividualWatchfaceViewModel.State.Loaded())
        }
        is FetchResult.ResultError -> {
            // On error, resolve the error message and send the error state.
            result.error.resolveMessage(stringResolver)
            events.send(IndividualWatchfaceViewModel.State.Error())
        }
    }
}
