/*
 * Suspending remote calls for config, watchface resources, token refresh and file upload, each
 * returning an untyped result.
 */
package unnamed

interface WatchfaceRemoteDataSource {
    suspend fun fetchRemoteConfig(id: String, query: String): Any?
    suspend fun fetchWatchfaceResource(watchfaceId: String, platform: DevicePlatform): Any?
    suspend fun requestTokenRefresh(id: String, token: String): Any?
    suspend fun uploadWatchfaceFiles(files: ArrayList<*>, watchfaceId: String): Any?
}
