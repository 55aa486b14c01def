package unnamed

import com.parse.ParseCloud
import com.parse.ParseObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A face's package for one watch platform, from the server (getWatchface): for a Garmin watch the
 * face's Garmin manifest file. A face without one is not converted for that platform.
 */
class WatchfaceResourceRepository {

    class WatchfaceResource(val manifest: ResourceLink, val metadata: ResourceMetadata?)

    class ResourceLink(val url: String)

    class ResourceMetadata(val assetBaseUrl: String?)

    /** The face has no package for the platform (or the server could not be reached). */
    class NetworkFailure(cause: Throwable?) : Exception(cause)

    suspend fun fetchWatchfaceDetails(id: String, platform: DevicePlatform): ApiResult<WatchfaceResource> =
        withContext(Dispatchers.IO) {
            try {
                val face = ParseCloud.callFunction<ParseObject>("getWatchface", mapOf("watchfaceId" to id))
                val manifest = face.getParseFile(platform.convertToApiCompatibleString() + "Manifest")
                if (manifest?.url == null) {
                    ApiResult.Failure(NetworkFailure(null))
                } else {
                    ApiResult.Success(WatchfaceResource(ResourceLink(manifest.url), face.getString("assetBaseUrl")?.let(::ResourceMetadata)))
                }
            } catch (e: Exception) {
                ApiResult.Failure(NetworkFailure(e))
            }
        }
}
