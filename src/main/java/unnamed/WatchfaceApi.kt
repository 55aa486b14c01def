/*
 * Declares the lookups as suspend functions only, so callers must run them in a coroutine and an
 * implementation chooses the transport. The nullable token and watchVersion let a caller leave
 * them out, and getWatchfacesByUser takes the platform as a DevicePlatform where the others take a
 * String.
 */
package unnamed

/** The server's face lookups: one face, several, a designer's, a user's favourites, a face's media and files. */
interface WatchfaceApi {
    suspend fun getUserFavorites(userId: String, platform: String, token: String?): List<ParseLiveWatchface>

    suspend fun getWatchfacesByUser(
        userId: String,
        platform: DevicePlatform,
        token: String?,
        includeDrafts: Boolean,
        premiumFilter: Boolean?,
        limit: Int,
        skip: Int,
        includeAiGenerated: Boolean,
    ): List<ParseLiveWatchface>

    suspend fun getWatchfaceResource(watchfaceId: String, platform: String, token: String?, watchVersion: String?): ParseWatchfaceResource

    suspend fun getWatchfaces(ids: List<String>, allowDeleted: Boolean, token: String?): List<ParseLiveWatchface>

    suspend fun getWatchfaceMedia(watchfaceId: String): List<ParseWatchfaceMedia>

    suspend fun getWatchface(watchfaceId: String, allowDeleted: Boolean, watchVersion: String?): ParseLiveWatchface
}
