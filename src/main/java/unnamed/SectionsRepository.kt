package unnamed

/**
 * Where the featured store's page sections come from: the sections of one storefront for the
 * connected watch, as the data layer's section models (BaseComponent), or the error that stopped
 * the load.
 */
interface SectionsRepository {
    suspend fun loadSections(request: SectionsRequest): ApiResult<List<BaseComponent>>
}

/**
 * What StorefrontSectionsUseCase asks the repository for: the storefront page for the connected
 * watch, with the user's id/name (null when signed out), their sync count and whether pre-live
 * content is shown. skipCache (the page's refresh) loads past the repository's cache.
 */
data class SectionsRequest(
    val storefront: Storefront,
    val connectedDevice: ConnectedDevice,
    val skipCache: Boolean,
    val userId: String?,
    val userName: String?,
    val totalSyncCount: Int,
    val shouldShowPreLiveContent: Boolean,
)
