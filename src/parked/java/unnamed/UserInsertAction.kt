/*
 * Inserts or replaces each user of the list into the User table, one statement per user, with
 * column values bound by InsertUserStatementBinder.
 */
package unnamed

class UserInsertBinder(private val userList: List<User>, private val database: FollowRepository) : (Holder) -> Unit {

    override fun invoke(transaction: Holder) {
        for (item in userList) {
            val queries = database.database.userQueries
            // The 24 placeholders, the 24 listed columns and the parameter count argument must
            // stay in step when the table changes.
            queries.driver.execute(
                452704475,
                "INSERT OR REPLACE INTO User(id, display_name, avatar, verification_type, follower_count, following_count, samsung_push_token, android_push_token, roles_array,  status, beta_opt_in, bio, cover_image, email, sync_count_weekly, url, url_slug, username, wearable_device_name, twitter_handle, dribble_handle, facebook_handle, instagram_handle, current_watchface_id)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                24,
                InsertUserStatementBinder(item, queries)
            )
            // Runs inside the loop, so listeners are notified once per inserted user, not once per
            // batch.
            queries.notifyQueries(452704475, TableProvider(1))
        }

    }
}
