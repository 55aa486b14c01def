/*
 * Runs SQL over the UserFollowing and User tables through a SqlDriver. Each write binds its
 * arguments, executes under a fixed statement identifier and then notifies listeners of
 * UserFollowing under the same identifier. The inner query classes keep their argument, bind it on
 * each execution and register listeners on the table they read, so they can re-run after a
 * notified write.
 */
package unnamed

class UserFollowingQueries(
    driver: SqlDriver,
    val UserAdapter: FollowingUsers.Companion
) : rE3(driver) {

    /**
     * If the table has a unique key on these columns, a repeated pair replaces the existing row
     * instead of failing.
     */
    fun insertFollowing(userId: String, followingUserId: String) {
        driver.execute(
            2023759862,
            """
            |INSERT OR REPLACE INTO UserFollowing(user_id, following_user_id)
            |VALUES (?, ?)
            """.trimMargin(),
            2
        ) {
            // Bind indexes are zero-based and follow the placeholder order.
            bindString(0, userId)
            bindString(1, followingUserId)
        }
        // Emits the table name GetFollowingByIdQuery listens on, so its listeners learn of the
        // change.
        notifyQueries(2023759862) { emit ->
            emit("UserFollowing")
        }
    }

    /**
     * Removes every row for userId; when none match, nothing is deleted and listeners are still
     * notified.
     */
    fun deleteFollowingsByUserId(userId: String) {
        driver.execute(
            -487322256,
            """
            |DELETE FROM UserFollowing
            |WHERE user_id = ?
            """.trimMargin(),
            1
        ) {
            bindString(0, userId)
        }
        notifyQueries(-487322256) { emit ->
            emit("UserFollowing")
        }
    }

    inner class GetFollowingByIdQuery<out T : Any>(
        val userId: String,
        mapper: (wi3) -> T
    ) : LJ2<T>(mapper) {
        override fun <R> a(mapper: (wi3) -> UJ2<R>): UJ2<R> {
            return driver.executeQuery(-1728691260, "SELECT * FROM UserFollowing WHERE user_id = ?", mapper, 1) {
                bindString(0, userId)
            }
        }

        override fun b(listener: AQ0) {
            // Registers on UserFollowing, the table both write methods notify.
            driver.addListener("UserFollowing", listener = listener)
        }

        override fun c(listener: LJ2.a) {
            driver.removeListener("UserFollowing", listener = listener)
        }



        override fun toString(): String = "User.sq:getFollowingById"
    }

    inner class GetUserByIdQuery<out T : Any>(
        val id: String,
        mapper: (wi3) -> T
    ) : LJ2<T>(mapper) {
        override fun <R> a(mapper: (wi3) -> UJ2<R>): UJ2<R> {
            return driver.executeQuery(-1222715428, "SELECT * FROM User WHERE id = ?", mapper, 1) {
                bindString(0, id)
            }
        }

        override fun b(listener: AQ0) {
            // Neither write method in this class notifies User, so they do not trigger this
            // listener.
            driver.addListener("User", listener = listener)
        }

        override fun c(listener: LJ2.a) {
            driver.removeListener("User", listener = listener)
        }

        override fun toString(): String = "User.sq:getUserById"
    }
}
