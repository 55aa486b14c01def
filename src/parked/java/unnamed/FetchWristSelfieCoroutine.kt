/*
 * Emits Loading, cancels any running comment load and starts a fresh one, then fetches the wrist
 * selfie and passes a successful value to handleCommentAction.
 */
package unnamed

private suspend fun LooksDetailViewModel.fetchWristSelfie(screenshotId: String) {
    eventFlow.emit(NonFatalError.Loading)

    primarySubscription?.cancel(null)
    primarySubscription = coroutineScope.launchCoroutineDefault {
        loadWristSelfieComments(screenshotId)
    }

    val result = getWristSelfieUseCase(screenshotId)

    result.valueOrNull()?.let { handleCommentAction(it) }
}
