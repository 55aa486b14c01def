/*
 * Builds the list's last item, which asks for more comments whenever the current comment total
 * changes.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun CommentPaginationLambda(
    state: ViewState.Content,
    onLoadMore: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    WatchfaceCommentPaginationItem(countComments(state.comments), onLoadMore, state.isEndReached)
}
