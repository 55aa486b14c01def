/*
 * Fetches a user through the fetchUser cloud function, passing the id under the userId key.
 */
package unnamed

import com.parse.ParseUser

/**
 * Fetches a user by ID.
 */
internal class UserFetchQuery : ParseCloudFunction<String?, ParseUser?>() {
    private val functionName = "fetchUser"
    private val userIdKey = "userId"

    override fun fetch(userId: String?): ParseUser {
        if (userId == null) {
            throw IllegalArgumentException("Unable to fetch user with null userID.")
        }
        putParam(userId, userIdKey)
        // A null function result becomes a generic Exception, so callers never get null back.
        return callFunction(functionName) ?: throw Exception("Unable to parse result from query.")
    }
}
