/*
 * When invoked inside a transaction, sets the desired like state of one user's selfie in
 * WristSelfieLikeMutation; if no row matches, nothing changes.
 */
package unnamed

class WristSelfieLikeUpdate(
    val database: WristSelfieQueries,
    val isLiked: Boolean,
    val userId: String,
    val selfieId: String
) : Function1<TransactionScope, kotlin.Unit> {
    override fun invoke(p1: TransactionScope) {
        database.driver.execute(-1508948103, """
    |UPDATE WristSelfieLikeMutation
    |    SET desired_is_liked = ?
    |    WHERE user_id = ? AND selfie_id = ?
    """.trimMargin(), 3) {
          // Indexes are zero-based and follow the order of the SQL placeholders.
          bindBoolean(0, isLiked)
          bindString(1, userId)
          bindString(2, selfieId)
        }
      }
}
