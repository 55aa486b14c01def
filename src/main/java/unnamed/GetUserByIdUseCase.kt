package unnamed

import com.parse.ParseException
import com.parse.ParseQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches one user's profile from the server; null when the server has no such user or can't be reached. */
class GetUserByIdUseCase {
    suspend fun getUser(userId: String): UserProfile? = withContext(Dispatchers.IO) {
        try {
            ParseQuery.getQuery(UserProfile::class.java).get(userId)
        } catch (e: ParseException) {
            null
        }
    }
}
