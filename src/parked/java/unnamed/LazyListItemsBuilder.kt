/*
 * Fills a lazy list from a comment tree state. With no comments it adds a placeholder; otherwise
 * it renders the tree with the title as its empty content. A load-more item follows while more
 * pages remain, and a footer is always added last.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope

private class LazyListItemsBuilder(
    private val state: CommentTreeState,
    private val theme: CommentTheme,
    private val title: String,
    private val onAction: () -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        val commentTree = state.data
        if (commentTree.comments.isEmpty()) {
            listScope.item { CommentPlaceholders.emptyContent() }
        } else {
            listScope.renderCommentTree(
                data = commentTree,
                theme = theme,
                headerContent = CommentPlaceholders.headerContent,
                emptyContent = ComposableLambda(
                    key = -275275198,
                    tracked = true,
                    block = TitleContent(title),
                ),
            )
        }

        // Load-more appears only when comments exist and the end has not been reached, so an empty
        // tree never shows it.
        if (commentTree.comments.isNotEmpty() && !state.hasReachedEnd) {
            listScope.item(
                content = ComposableLambda(
                    key = -1857385695,
                    tracked = true,
                    block = LoadMoreContent(state, onAction),
                ),
            )
        }

        listScope.item {
            CommentPlaceholders.footerContent()
        }
    }
}
