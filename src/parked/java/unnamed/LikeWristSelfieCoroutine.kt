/*
 * Runs the wrist-selfie like use case for an id and passes its result, with true, to
 * handleCommentResult.
 */
package unnamed

suspend fun likeWristSelfieCoroutine(viewModel: LooksDetailViewModel, string: String) {
    val result = viewModel.updateWristSelfieLikeStatusUseCase(
        WristSelfieUseCase2.WristSelfieAction.LoadAction(
            string,
        )
    )
    viewModel.handleCommentResult(result, true, string)
}
