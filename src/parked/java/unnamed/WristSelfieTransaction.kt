/*
 * Applies a like or unlike of a wrist selfie inside a database transaction. It reads the previous
 * selection and the current counts. It inserts a like row and reports Created when no selection
 * existed, or otherwise updates the row. It then adjusts the like count and writes the counts
 * back.
 */
package unnamed

import kotlin.math.max

class WristSelfieTransaction(
    private val repository: WristSelfieDbDataSource,
    private val userId: String,
    private val selfieId: String,
    private val selected: Boolean,
    private val callback: ResultBox2
) : (TransactionScope) -> Unit {

    override fun invoke(transaction: TransactionScope) {
        with(repository) {
            val prevLikeSelected = getPrevSelfieLikeSelection(userId, selfieId)

            prepare()
            val prevSelfieCount = serviceLocator.getDatabase().selectWristSelfieCountById(selfieId).executeAsOneOrNull()
            val isLiked = serviceLocator.getDatabase().selectLikedWristSelfieById(userId, selfieId).executeAsOneOrNull() != null
            var likeCount = prevSelfieCount?.likeCount?.toInt()
            var commentCount = prevSelfieCount?.commentCount?.toInt()
            if (prevLikeSelected == null) {
                serviceLocator.getDatabase().insertLike(userId, selfieId, selected, isLiked, likeCount?.toLong(), commentCount?.toLong())
                callback.value = SelfieLikeResult.Created
            } else {
                serviceLocator.getDatabase().refreshWristSelfieLike(selected, userId, selfieId)
            }
            // The count changes only when the new selection differs from the stored liked state.
            // Example: 5 likes plus a new selection with no stored like gives 6, and unselecting
            // from 0 stays at 0.
            if (selected && !isLiked) {
                likeCount = (likeCount ?: 0) + 1
            } else if (!selected && isLiked) {
                likeCount = max((likeCount ?: 0) - 1, 0)
            }
            updateCounts(userId, selfieId, SocialRecord(selected, likeCount, commentCount))
        }
    }
}
