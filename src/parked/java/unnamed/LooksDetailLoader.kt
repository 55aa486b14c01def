package unnamed

import kotlinx.coroutines.launch

class LooksDetailLoader(
    private val viewModel: WristSelfieDetailViewModel,
    private val selfieId: String,
    private val snackbarHost: Content,
) {
    suspend fun load() {
        // launch returns at once, so the catch sits inside the job to see failures in
        // fetchWristSelfie.
        viewModel.scope.launch {
            try {
                fetchWristSelfie(
                    viewModel,
                    selfieId,
                )
            } catch (e: Exception) {
                snackbarHost.showSnackbar("Failed to load data: ${e.message}")
            }
        }
    }
}
