/*
 * Callable that validates an edit against the last list item, does nothing unless that item is a
 * CommentItem, and then passes the raw text and an optional error message to the view model.
 */
package unnamed

import kotlin.text.trim

class CommentValidator(private val viewModel: AddLooksViewModel) : (String?) -> Unit {
    override fun invoke(comment: String?) {
        val commentItem = viewModel.items.value.lastOrNull() as? CommentItem ?: return
        val message = if (commentItem.comment != null) {
            // The error applies only when the trimmed text is non-blank and shorter than 3. For
            // example, " ab " trims to "ab" and fails, while blank input passes.
            if (comment?.trim()?.let { if (it.length > 0) it else null }?.let { it.length < 3 } == true) {
                viewModel.strings["looks_creator_comment_minimum_length_error_message"]
            } else {
                null
            }
        } else {
            null
        }
        viewModel.updateComment(comment.orEmpty(), message)
    }
}
