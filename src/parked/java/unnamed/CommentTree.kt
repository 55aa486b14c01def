/*
 * Holds top-level comments with their children, and gives back a copy with both levels sorted
 * latest first, leaving this tree unchanged.
 */
package unnamed

data class CommentTree<T : Comment>(
    val comments: ArrayList<CommentWithChildren<T>>
) {

    fun sorted(): CommentTree<T> {
        return CommentTree(
            // map builds its result as an ArrayList
            comments = this.comments.sortedWith(CommentComparator())
                .map {
                    // Rebuilds each entry so that its child list is sorted too.
                    CommentWithChildren(
                        comment = it.comment,
                        childComments = it.childComments.sortedWith(ChildCommentComparator())
                    )
                } as ArrayList<CommentWithChildren<T>>
        )
    }
}
