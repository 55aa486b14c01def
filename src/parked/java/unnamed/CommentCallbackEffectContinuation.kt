package unnamed

import kotlinx.coroutines.launch

/**
 * Posts the pending comment, if there is one, and clears the comment state.
 */
@Suppress("FunctionName")
private fun CommentCallbackEffect(selfieState: ScreenState<*>, selfie: DomainWristSelfie, fragment: LooksDetailFragment) {
	val error = selfieState.pendingComment.value
	if(error != null) {
		val viewModel = fragment.getViewModel()
		viewModel.scope.launch(block = AddCommentCoroutine(viewModel, selfie, error.first, error.second, null))
		// Cleared right after launching so a later run of this effect does not post the same
		// comment twice.
		selfieState.pendingComment.value = null
		selfieState.replyTarget.value = null
		selfieState.commentInput.value = null
	}
}
