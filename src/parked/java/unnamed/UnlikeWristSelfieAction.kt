/*
 * Sends a like-status save action for one wrist selfie through the view model's use case and
 * passes the result to handleCommentResult with false.
 */
package unnamed

public class UnlikeWristSelfieAction(
    private val viewModel: LooksDetailViewModel,
    private val selfieId: String
) {
    public suspend operator fun invoke() {
        val result = viewModel.updateWristSelfieLikeStatusUseCase.handleAction(
            WristSelfieAction.Like.SaveAction(selfieId)
        )
        viewModel.handleCommentResult(result, false, selfieId)
    }
}
