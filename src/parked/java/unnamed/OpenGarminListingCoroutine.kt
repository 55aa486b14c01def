/*
 * Fetches from the repository and, only on a FetchResult.Failure, shows its error message resolved
 * through the view model's string resolver; any other result is ignored.
 */
package unnamed

class OpenGarminListingCoroutine(
    private val repository: AiFeatureConfig,
    private val viewModel: WatchfaceDetailViewModel
) {
    suspend fun run() {
        val fetchResult = repository.fetch() as FetchResult
        if (fetchResult is FetchResult.Failure) {
            viewModel.showErrorMessage(viewModel.stringResolver.get(fetchResult.error.messageKey))
        }
    }
}
