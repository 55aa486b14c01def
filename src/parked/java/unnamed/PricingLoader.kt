/*
 * Loads a creation's watchface into the loading state. The state is Idle when there is no creation
 * or watchface id, Loading during the repository fetch, and then Ready with the result or Failed
 * with a resolved error message.
 */
package unnamed

public class PricingLoader(
    private val viewModel: AiCreationViewModel,
) {
    public suspend fun load(creation: AiCreation?) {
        val watchfaceId = creation?.watchfaceId
        if (watchfaceId == null) {
            viewModel.loadingState.value = WatchfaceLoadState.Idle
            return
        }
        viewModel.loadingState.value = WatchfaceLoadState.Loading
        val loadingState = viewModel.loadingState
        val result = viewModel.watchfaceRepository.fetch(watchfaceId)
        loadingState.value = when (result) {
            is DomainResult.Success -> WatchfaceLoadState.Ready(result.value)
            is DomainResult.Failure -> WatchfaceLoadState.Failed(viewModel.errorMessage(result.error))
        }
    }
}
