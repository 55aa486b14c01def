/*
 * When the screen state holds a comment, this effect launches a TargetCommentTask with that
 * comment and a null third argument in the view model's scope. It then clears both the comment and
 * the message.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CommentClearEffect(
    private val commentState: ScreenState<Comment>,
    private val viewModel: LooksDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val current = commentState.comment.value

        if (current != null) {
            val vm = viewModel.getViewModel()
            vm.viewModelScope.launch(block = TargetCommentTask(vm, current, null))
            // The task already captured the comment, so resetting the state here does not change
            // what it receives.
            commentState.comment.value = null
            commentState.message.value = null
        }
    }
}
