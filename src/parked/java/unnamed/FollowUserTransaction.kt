/*
 * Records that one user follows another as three statements in one transaction. It raises the
 * follower's following_count, raises the followed user's follower_count, and inserts the
 * UserFollowing pair.
 */
package unnamed

class FollowUserTransaction(
    private val database: UserFollowingQueries,
    private val userId: String,
    private val followedUserId: String
) : Function1<TransactionScope, Unit> {

    override fun invoke(units: TransactionScope) {
        database.data.execute(
            -1884497724,
            "UPDATE User\n    SET following_count = following_count + 1\n    WHERE id = ?",
            1
        ) {
            bindString(0, userId)
        }
        database.data.execute(
            -1884497723,
            "UPDATE User\n    SET follower_count = follower_count + 1\n    WHERE id = ?",
            1
        ) {
            bindString(0, followedUserId)
        }
        // The third argument matches each statement's placeholder count (1, 1, then 2). Binders
        // fill placeholders by zero-based index, in order.
        database.data.execute(
            -1884497722,
            "INSERT INTO UserFollowing(user_id, following_user_id)\n    VALUES (?, ?)",
            2
        ) {
            bindString(0, userId)
            bindString(1, followedUserId)
        }
    }

}
