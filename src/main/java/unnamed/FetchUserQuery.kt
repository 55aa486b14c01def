/*
 * Calls the cloud function named by functionName with the given user id under paramKey, and
 * returns the ParseUser it yields.
 */
package unnamed

import com.parse.ParseUser

class FetchUserQuery : ParseCloudFunction<String, ParseUser>() {

    val functionName = "fetchUser"
    val paramKey = "userId"

    override fun doWork(userId: String?): ParseUser {
        // Error-check first
        if (userId == null) {
            throw IllegalArgumentException("Unable to fetch user with null userID.")
        }

        // Add the userId param
        putParam(userId, paramKey)

        // Perform the cloud function call
        val result = callFunction<ParseUser>(functionName)
        // A null call result becomes an Exception, so doWork never returns null.
        return result ?: throw Exception("Unable to parse result from query.")

    }
}
