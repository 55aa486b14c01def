package unnamed

import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds a face to the signed-in user's favourites or takes it out (the server's FAVORITES
 * collection), and keeps the known favourites in step. False when there is no signed-in user or
 * the server refuses.
 */
class UpdateWatchfaceFavoriteStatusUseCase(private val userFavoritesStore: UserFavoritesStore) {
    suspend operator fun invoke(watchfaceId: String, favorite: Boolean): Boolean = withContext(Dispatchers.IO) {
        if (ParseUser.getCurrentUser() == null) return@withContext false
        try {
            ParseCloud.callFunction<Any?>(
                "addToCollection",
                mapOf("watchface" to listOf(watchfaceId), "collection" to "FAVORITES", "removeFromWatchbox" to !favorite),
            )
        } catch (e: ParseException) {
            return@withContext false
        }
        synchronized(userFavoritesStore) {
            val current = userFavoritesStore.favoriteIds.value
            if (current != null) {
                userFavoritesStore.favoriteIds.value = if (favorite) current + watchfaceId else current - watchfaceId
            }
        }
        true
    }
}
