/*
 * Renders comment threads in a Compose lazy list. renderCommentTree emits one item per root
 * comment, followed by that root's direct children, and renderComment draws each item. Each item
 * is a row holding an avatar, name and meta lines, the body text, caller-supplied attachment and
 * name-label slots, and a trailing menu icon. The ScreenState carries the selection: the comment
 * whose objectId matches its current value is highlighted, and on a root comment Reply becomes
 * Cancel Reply. Click handlers are action objects built inside remember, so they are rebuilt only
 * when their inputs change.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

object CommentRenderer {

    @Composable
    @JvmStatic
    fun <T : Comment> renderComment(
        comment: T,
        commentUiState: ScreenState<T>,
        isNested: Boolean,
        attachmentContent: @Composable (T) -> Unit,
        customUserNameLabel: @Composable (T) -> Unit
    ) {
        // Replies are indented 40dp more than top-level comments (56dp against 16dp).
        val startPadding = if (isNested) 56.dp else 16.dp
        // Selection compares objectId rather than identity, so a different instance of the same
        // comment still counts as selected.
        val isSelected = commentUiState.state.value?.objectId == comment.objectId

        val topPadding = 12.dp
        val endPadding = 16.dp
        val bottomPadding = 12.dp

        val textBottomPadding = 8.dp

        // Only the selected comment gets the highlight color; every other comment stays
        // transparent.
        val backgroundColor = if (isSelected) colorResource(R.color.highlightedAnnotationColor) else Color.Transparent

        Row(
            modifier = Modifier
                .background(backgroundColor)
                .padding(start = startPadding, top = topPadding, end = endPadding, bottom = bottomPadding)
        ) {
            val userImageUrl = comment.author.avatar?.url
            // Keyed on the state and the comment, so the same avatar click handler is reused
            // across recompositions until either of them changes.
            val onToggleMemoized = remember(commentUiState, comment) {
                ToggleCommentAction(commentUiState, comment)
            }
            AvatarImage(
                userImageUrl,
                null,
                Modifier.size(48.dp).clip(CircleShape).clickable(onClick = onToggleMemoized),
                ContentScale.Crop
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Weight 1 with fill makes the text column take all the width left after the avatar,
            // the spacer and the trailing icon are measured.
            Column(
                modifier = Modifier.weight(1f, true)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val actualUserName = comment.author.name

                    // A missing author name shows as N/A instead of an empty label.
                    val displayName = actualUserName ?: "N/A"
                    val displayNameStyle = CommentTextStyles.name.style
                    val displayNameColorRes = CommentTextStyles.name.color

                    Text(
                        text = displayName,
                        modifier = Modifier.padding(end = 8.dp, bottom = 3.dp),
                        color = colorResource(displayNameColorRes),
                        style = displayNameStyle
                    )
                    // Caller slot for an extra label drawn right after the name, on the same line.
                    customUserNameLabel(comment)
                }

                Row(
                    modifier = Modifier.padding(bottom = textBottomPadding),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val metaColorRes = CommentTextStyles.meta.color
                    Text(
                        text = comment.timestamp,
                        color = colorResource(metaColorRes),
                        style = CommentTextStyles.meta.style
                    )
                    Text(
                        text = " \u00b7 ",
                        color = colorResource(metaColorRes),
                        style = CommentTextStyles.meta.style
                    )
                    val actualUserUsername = comment.author.userName
                    // Falls back from userName to fallbackName and then to N/A. For example, a
                    // null userName with fallbackName "sam" shows "sam", and two nulls show "N/A".
                    val displayUsername = actualUserUsername ?: comment.author.fallbackName ?: "N/A"
                    // One line with an ellipsis, so a long handle cannot wrap the meta row.
                    Text(
                        text = displayUsername,
                        color = colorResource(metaColorRes),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = CommentTextStyles.meta.style
                    )
                }

                Text(
                    text = comment.text,
                    modifier = Modifier.padding(bottom = textBottomPadding),
                    color = colorResource(CommentTextStyles.body.color),
                    style = CommentTextStyles.body.style
                )
                // Caller draws any attachment between the body text and the reply action.
                attachmentContent(comment)

                // Only top-level comments show the Reply toggle; nested comments never do.
                if (!isNested) {
                    val replyButtonText = if (isSelected) "Cancel Reply" else "Reply"
                    // isSelected is part of the key because the action is built with it. Without
                    // it, a stale handler would keep toggling as if the old selection still held.
                    val onClickMemoized = remember(isSelected, commentUiState, comment) {
                        ReplyToggleAction(isSelected, commentUiState, comment)
                    }
                    Text(
                        text = replyButtonText,
                        modifier = Modifier.padding(top = 8.dp).clickable(onClick = onClickMemoized),
                        color = colorResource(CommentTextStyles.action.color),
                        style = CommentTextStyles.action.style
                    )
                }
            }

            // The three-dots icon gets its own memoized action, rebuilt only when the state or the
            // comment changes.
            val replyIsKeyboardDefault = remember(commentUiState, comment) {
                ReplyClickAction(commentUiState, comment)
            }
            Icon(
                painter = painterResource(R.drawable.ic_three_dots),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = replyIsKeyboardDefault),
                tint = colorResource(R.color.goalDescriptionColor)
            )
        }
    }

    @JvmStatic
    fun <T : Comment> LazyListScope.renderCommentTree(
        commentTree: CommentTree<T>,
        commentUiState: ScreenState<T>,
        attachmentContent: @Composable (T) -> Unit,
        customUserNameLabel: @Composable (T) -> Unit
    ) {
        // Walks the root nodes in list order and emits each root before its children, so replies
        // appear directly below their parent.
        commentTree.rootComments.forEach { rootNode ->
            val comment = rootNode.comment
            // objectId keys let the lazy list keep item state when items move. Ids must be unique
            // across roots and children, because the lazy list rejects duplicate keys.
            item(key = comment.objectId) {
                renderComment(comment, commentUiState, false, attachmentContent, customUserNameLabel)
            }

            val childComments = rootNode.childComments
            if (childComments.isNotEmpty()) {
                // Children go into one items block whose key lambda looks up each child's objectId
                // by index. An empty child list emits nothing, and every child is drawn in nested
                // style.
                items(
                    count = childComments.size,
                    key = { childComments[it].objectId }
                ) { index ->
                    val childComment = childComments[index]
                    renderComment(childComment, commentUiState, true, attachmentContent, customUserNameLabel)
                }
            }
        }
    }
}
