/*
 * Wraps the database's following queries. Each write goes through the driver or a transaction and
 * then calls notifyQueries with its own identifier. The read maps a single row into
 * FollowingUsers.
 */
package unnamed

public class FollowRepository(
  val facerDatabase: Database,
  logger: Logger,
) {
  public fun deleteFollowing(userId: String, targetUserId: String) {
    val queries = facerDatabase.followingQueries
    // Binds the two ids to the two placeholders in the order user id, then target user id.
    queries.driver.execute(
      -834783676,
      "DELETE FROM UserFollowing WHERE user_id = ? AND following_user_id = ?",
      2,
      DeleteFollowingBinder(userId, targetUserId),
    )
    // Listeners are notified only after the delete has run.
    queries.notifyQueries(-834783676, DeleteFollowingNotifier(1))
  }

  public fun followUser(currentUserId: String, targetUserId: String) {
    val queries = facerDatabase.followingQueries
    // The statement runs inside a transaction, and listeners are notified only after the
    // transaction call returns.
    queries.transaction(FollowUserStatement(queries, currentUserId, targetUserId))
    queries.notifyQueries(1754461651, FollowUserNotifier(2))
  }

  public fun getFollowing(userId: String): FollowingUsers {
    val queries = facerDatabase.followingQueries
    val query = queries.FollowingQuery(userId, FollowingRowMapper(queries))
    // The query must yield exactly one row.
    val value = (query.execute(SingleRowReader(query)) as QueryResult.Value).value
      ?: throw NullPointerException("ResultSet returned null for $query")
    // The cast throws ClassCastException if the row mapper yields any other type.
    return value as FollowingUsers
  }

  public fun unfollowUser(currentUserId: String, targetUserId: String) {
    val queries = facerDatabase.followingQueries
    queries.transaction(UnfollowUserStatement(queries, currentUserId, targetUserId))
    queries.notifyQueries(541886316, UnfollowUserNotifier(3))
  }
}
