/*
 * Posts a pending comment input, if there is one, and resets the comment state.
 */
package unnamed

import kotlinx.coroutines.launch

class CommentCallbackEffect(
    private val commentState: CommentState<Comment>,
    private val viewModel: LooksDetailFragment,
    private val selfie: EventPayload,
) {

    suspend fun invoke() {
        commentState.input.value?.let { (content, parentComment) ->
            with(viewModel.getViewModel()) {
                // The post is launched without waiting, so input, selfie and replyTo are cleared
                // before it finishes; a null input does nothing.
                scope.launch {
                    postSelfieComment(
                        selfie = selfie,
                        content = content,
                        parentComment = parentComment,
                    )
                }
                commentState.input.value = null
                commentState.selfie.value = null
                commentState.replyTo.value = null
            }
        }
    }
}
