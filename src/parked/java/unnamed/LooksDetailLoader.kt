package unnamed

import kotlinx.coroutines.launch

class LooksDetailLoader(
    private val viewModel: WristSelfieDetailViewModel,
    private val selfieId: String,
    private val snackbarHost: Content,
) {
    suspend fun load() {
        try {
            // launch returns at once, so this catch covers only starting the job, not failures
            // inside fetchWristSelfie.
            viewModel.scope.launch {
                fetchWristSelfie(
                    viewModel,
                    selfieId,
                )
            }
        } catch (e: Exception) {
            snackbarHost.showSnackbar("Failed to load data: ${e.message}")
        }
    }
}
