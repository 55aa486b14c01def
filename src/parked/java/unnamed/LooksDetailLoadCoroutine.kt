/*
 * Fetches the wrist selfie for selfieId and reports any exception's message through the snackbar
 * instead of rethrowing it.
 */
package unnamed

suspend fun looksDetailLoadCoroutine(viewModel: WristSelfieViewModel, selfieId: String, messenger: SnackbarController) {
    try {
        viewModel.fetchWristSelfie(selfieId)
    } catch (e: Exception) {
        messenger.show("Failed to load data: ${e.message}")
    }
}
