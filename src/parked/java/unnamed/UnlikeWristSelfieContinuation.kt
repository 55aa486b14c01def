/*
 * Marks the detail view model as refreshing under its mutex and submits a by-name request for the
 * watchface. It then clears the flag under the mutex and passes the result to handleLikeResult.
 */
package unnamed

class UnlikeWristSelfieContinuation(
    private val viewModel: LooksDetailViewModel,
    private val watchfaceId: String?
) {

    suspend fun run() {
        val mutex = viewModel.scope
        // Skipped when a request is already in progress.
        if (viewModel.isRefreshing) {
            return;
        }

        mutex.lock()
        try {
            viewModel.isRefreshing = true
        } finally {
            mutex.unlock(null)
        }

        val request = WristSelfieSubmitter.WristSelfieRequest.ByNameRequest(watchfaceId)
        val likeWristSelfie = viewModel.updateLikeStatus.submit(request);

        mutex.lock()
        try {
            viewModel.isRefreshing = false
        } finally {
            mutex.unlock(null)
        }

        viewModel.handleLikeResult(likeWristSelfie)
    }
}
