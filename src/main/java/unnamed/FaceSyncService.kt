package unnamed

/**
 * The Garmin watch as [GarminSyncService] uses it: connect, install a face package, release.
 * A failed call answers [ApiResult.Failure] with one of the failures below.
 */
interface FaceSyncService {

    suspend fun connectWatch(): ApiResult<WatchConnection>

    suspend fun installFace(watch: WatchConnection, parsedPackage: ServiceConfig): ApiResult<Unit>

    suspend fun releaseWatch(watch: WatchConnection)

    data object GarminConnectUnavailable

    data object WatchNotConnected

    data object RuntimeNotInstalled

    /** The watch took the package but could not install it, for [reason]. */
    data class InstallFailed(val reason: String)

    /** The watch answered the transfer with [status]. */
    data class ReplyError(val status: ReplyStatus)
}
