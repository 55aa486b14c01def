/*
 * Runs the use case for one look, reporting success on likeEvents or passing the failure to the
 * view model and stopping. After a success, it shows onboarding if the stored didUserLikeLook flag
 * is still false. That flag is set both on the view model and through preferenceUpdater, so later
 * likes skip the message.
 */
package unnamed

class LikeWristSelfieSuspend2(
    private val viewModel: MainViewModel2,
    private val lookId: String
) {
    suspend fun run() {
        when (val result = viewModel.wristSelfieUseCase.execute(WristSelfieUseCase2.WristSelfieAction.LoadAction(lookId))) {
            is OperationResult.Success<*> -> {
                viewModel.likeEvents.emit(WristSelfieLikeResult.Succeeded(lookId))
            }
            is OperationResult.Failure -> {
                viewModel.handleFailure(result.error)
                return
            }
        }
        // The onboarding message is only shown for the user's first like.
        if (!viewModel.settingsProvider.store.settings().getBoolean("didUserLikeLook", false)) {
            viewModel.didUserLikeLook = true
            viewModel.preferenceUpdater.update(AccountRepository.Update.SetFlag("didUserLikeLook", true))
            val state = FlowValues.latestOrNull(viewModel.uiState)
            // If uiState has no value yet, no message is emitted, although the flag has already
            // been set.
            if (state != null) {
                viewModel.uiState.emit(
                    state.copy(
                        status = Status2.Message(viewModel.localizedStrings.get("looks_like_onboarding_success_message"), true)
                    )
                )
            }
        }
    }
}
