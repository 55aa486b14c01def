package unnamed

import com.parse.ParseException
import com.parse.ParseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches the signed-in user again from the server, so that its fields (premium state among them) are current. */
class FetchCurrentUserUseCase {
    /** The fetched user; null when nobody is signed in or the fetch failed. */
    suspend fun execute(): ParseUser? = withContext(Dispatchers.IO) {
        val user = ParseUser.getCurrentUser() ?: return@withContext null
        try {
            user.fetch<ParseUser>()
        } catch (e: ParseException) {
            null
        }
    }
}
