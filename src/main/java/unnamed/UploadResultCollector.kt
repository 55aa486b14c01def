/*
 * Passes a successful upload to the main view model only when the AiCreationEnabled feature is off
 * and there are no share destinations. In every other case, including a null upload state, it does
 * nothing.
 */
package unnamed

internal class UploadResultCollector(
    private val sharingViewModel: SharingViewModel,
    private val shareDestinations: List<ShareDestination>,
    private val mainActivityBinder: MainActivityBinder,
    private val uploadState: UploadState.UploadSucceeded?
) {

    fun collect() {
        uploadState?.let { uploadState ->
            val noShareDestinations = shareDestinations.isEmpty()

            when {
                // If the feature is on or any destination exists, the else branch drops the
                // result.
                !sharingViewModel.featureFlag.isFeatureEnabled(FeatureToggle.AiCreationEnabled) && noShareDestinations -> {
                    mainActivityBinder.mainViewModel.onUploadSucceeded(uploadState)
                }
                else -> Unit
            }
        }
    }
}
