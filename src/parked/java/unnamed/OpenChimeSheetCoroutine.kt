/*
 * Calls selfieEvents.a(true) only when the shouldBlockChimeBottomSheet setting lookup, with
 * fallback false, returns false.
 */
package unnamed

suspend fun OpenChimeSheetCoroutine(
    viewModel: WatchfaceDetailViewModel
) {
    if (!viewModel.getUserAppStateUseCase.repository.settings().a("shouldBlockChimeBottomSheet", false)) {
        viewModel.selfieEvents.a(true)
    }
}
