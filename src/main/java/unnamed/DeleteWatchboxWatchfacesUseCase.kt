package unnamed

import com.parse.ParseQuery
import com.parse.ParseUser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes designs of the signed-in user from the server. Only faces that the user owns are
 * deleted; the result lists the ids that were.
 */
class DeleteWatchboxWatchfacesUseCase {
    suspend fun execute(ids: List<String>): FetchResult<WatchboxDeletionResult> = withContext(Dispatchers.IO) {
        val userId = ParseUser.getCurrentUser()?.objectId
            ?: return@withContext FetchResult.Failure(AppException("login_required", null))
        val deleted = mutableListOf<String>()
        for (id in ids.filter { it.isNotBlank() }.distinct()) {
            try {
                val face = ParseQuery.getQuery(WatchfaceObject::class.java).get(id)
                if (face.getOwnerId() == userId) {
                    face.delete()
                    deleted += id
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A face that can't be found or deleted is left out of the result.
            }
        }
        FetchResult.Success(WatchboxDeletionResult(deleted))
    }
}
