/*
 * Resets wrist selfie capture to the idle state through the view model's save use case.
 */
package unnamed

suspend fun WristSelfieFailureHandledCoroutine(viewModel: LooksMainFeedViewModel) {
    viewModel.saveWristSelfieUseCase.execute(WristSelfieCaptureState.IdleState)
}
