/*
 * Logs the user out: clears cached data and favorites, drops the stored user's following rows and
 * session keys, then announces the logout and records its reason.
 */
package unnamed

public class SetUserLoggedOutCoroutine(
    public val repository: UserAuthenticationRepositoryImpl,
    public val reason: LogoutReason
) {
    public suspend operator fun invoke(): Unit {
        with(repository) {
            clearCachedData()
            authState.tryEmit(AuthState.LoggedOut)
            val db = databaseProvider.database.watchfaceFavoritesQueries
            // A raw delete, followed by notifying that table's listeners so watching queries
            // refresh.
            db.driver.execute(-1723301503, "DELETE FROM WatchfaceFavorites")
            db.notifyQueries(-1723301503, FavoritesTableNotifier(1))
            clearFavorites()
            updateLoginState(false)
            // Runs before CURRENT_USER_ID is removed below, because the id is read from it.
            preferences.getString("CURRENT_USER_ID")?.let { id ->
                followRepository.database.followingQueries().deleteAllFollowing(id)
            }
            preferences.apply {
                remove("prefParseToken")
                remove("USER_TOKEN")
                remove("CURRENT_USER_ID")
            }
            authStateFlow.send(AuthStateFlow.LoggedOutState(tracker.now()))
            analytics.logEvent("logout", mapOf("reason" to reason.value))
        }
    }
}
