/*
 * Completes authentication for a token; on failure it publishes the error state and then cancels
 * that token's request.
 */
package unnamed

private suspend fun AiCreationViewModel.authenticationCompleted(token: String) {
    val result = requestDispatcher.process(RequestDispatcher.Action.Complete(token))

    if (result is FetchResult.Failure) {
        state.value = failureResult(result.cause)
        requestDispatcher.process(RequestDispatcher.Action.Cancel(token))
    }
}
