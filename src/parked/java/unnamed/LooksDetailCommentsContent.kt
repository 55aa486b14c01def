/*
 * Builds the lazy list in a fixed order: header, comment input, one block chosen by the comment
 * state, then a trailing spacer. The Success branch hands the whole comment list to
 * CommentListSection.addComments. The other states each add a single item.
 */
package unnamed

/**
 * Comments content for the looks detail screen.
 * Adds the header, the comment input, the items for the current comment state and a trailing item.
 */
class LooksDetailCommentsContent(
    private val networkError: CommentReportState.Success,
    private val showPopups: ScreenState,
    private val canEdit: Boolean,
    private val onShowAllLikes: LooksDetailFragment,
    private val onOpenAddComment: AudioRequest,
    private val icon: MutableState2,
    private val iconColor: MutableState2,
    private val icon080: MutableState2
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val headerContent = CommentsHeaderContent(
            canEdit,
            onShowAllLikes,
            onOpenAddComment,
            icon,
            networkError,
            iconColor
        )
        LazyListScope.a(scope, null, ComposableBlock(-1778011940, true, headerContent), 3)

        val inputContent = CommentsInputContent(
            onOpenAddComment,
            onShowAllLikes,
            icon080,
            canEdit
        )
        LazyListScope.a(scope, null, ComposableBlock(2054155667, true, inputContent), 3)

        // The when covers four CommentsResult cases. Loading and Idle add shared items from
        // CommentsComposables, while Failure builds its content from networkError.
        when (val descriptionText = networkError.commentState) {
            is CommentsResult.Loading -> {
                LazyListScope.a(scope, null, CommentsComposables.commentListItem, 3)
            }

            is CommentsResult.Idle -> {
                LazyListScope.a(scope, null, CommentsComposables.emptyComments, 3)
            }

            is CommentsResult.Failure -> {
                val failureContent = CommentsFailureContent(networkError)
                LazyListScope.a(scope, null, ComposableBlock(2019694812, true, failureContent), 3)
            }

            is CommentsResult.Success -> {
                // Each comment row is rendered by CommentItemContent with onOpenAddComment.
                // showPopups and the shared placeholder are passed along to addComments.
                val itemContent = ComposableBlock(1602012223, true, CommentItemContent(onOpenAddComment))
                CommentListSection.addComments(
                    scope,
                    descriptionText.comments,
                    showPopups,
                    CommentListPlaceholders.placeholder,
                    itemContent
                )
            }
        }

        // The spacer is added after whichever branch ran, so every comment state ends the list
        // with it.
        LazyListScope.a(scope, null, CommentsComposables.spacer, 3)
    }
}
