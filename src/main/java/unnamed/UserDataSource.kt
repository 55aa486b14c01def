/*
 * Declares suspending load and save of a user keyed by identifier.
 */
package unnamed

interface UserDataSource {
    suspend fun loadUser(userId: String): Any?
    suspend fun saveUser(userId: String, state: UserState): Any?
}
