/*
 * When the view model's current state is Success, it emits a copy of that state built through
 * copyOf; any other state leaves the flow untouched.
 */
package unnamed

class WhatsNewUpsellShownUpdate(
    val viewModel: FeaturedStoreViewModel
) {
    suspend operator fun invoke() {
        val currentState = viewModel.mutableEventsFlow.value as? FeaturedStoreViewModel.UiState.Success
        currentState?.let {
            FeaturedStoreViewModel.UiState.Success.copyOf(it, null, 0, 2047)
        }?.let {
            viewModel.mutableEventsFlow.emit(it)
        }
    }
}
