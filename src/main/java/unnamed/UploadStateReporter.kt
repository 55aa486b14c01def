package unnamed

import androidx.compose.material3.SnackbarHostState

/** Shows a finished upload that got no share sheet in the snackbar, then clears it from the main view model. */
internal class UploadStateReporter(
    private val uploadState: UploadState?,
    private val content: SnackbarHostState,
    private val sharingState: MainActivityBinder,
) {
    suspend fun run() {
        val state = uploadState as? UploadState.UploadSucceeded ?: return
        content.showSnackbar(sharingState.activity.getString(R.string.look_posted))
        // Cleared once shown, so a restart of the effect does not show it again.
        if (sharingState.mainViewModel.uploadStateFlow.value === state) {
            sharingState.mainViewModel.uploadStateFlow.value = null
        }
    }
}
