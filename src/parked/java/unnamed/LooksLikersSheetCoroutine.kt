package unnamed

import kotlinx.coroutines.launch

class LooksLikersSheetCoroutine(
    val viewModel: LooksFollowingViewModel,
    val selfieId: String
) {
    /**
     * Returns at once; the likers finish loading after run has returned.
     */
    fun run() {
        // Loading runs in the view model's own scope, not in the caller's
        viewModel.viewModelScope.launch {
            viewModel.loadLooksLikers(selfieId)
        }
    }
}
