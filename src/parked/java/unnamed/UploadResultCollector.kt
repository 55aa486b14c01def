package unnamed

import androidx.compose.runtime.MutableState

internal class UploadResultCollector(
    private val sharingViewModel: SharingViewModel,
    private val shareDestinations: List<ShareDestination>,
    private val mainActivityBinder: MainActivityBinder,
    private val uploadState: MutableState<UploadSucceeded?>
) {

    /**
     * This does nothing while there is no upload result. The result goes to the main view model
     * only when AI creation is disabled and there are no share destinations.
     */
    fun collect() {
        uploadState.value?.let { uploadState ->
            val noShareDestinations = shareDestinations.isEmpty()

            when {
                !sharingViewModel.featureFlags.isEnabled(AiCreationEnabled.key) && noShareDestinations -> {
                    mainActivityBinder.mainViewModel.onUploadSucceeded(uploadState)
                }
                else -> Unit
            }
        }
    }
}
