package unnamed

/**
 * [FaceSyncService] on the Connect IQ link: the face package goes to the watch's face runtime as
 * the begin message of a native transfer (its tx, the asset base url and the manifest).
 */
class GarminWatchRepository(private val watchLink: ConnectIqGarminWatchLinkDataSource) : FaceSyncService {

    override suspend fun connectWatch(): ApiResult<WatchConnection> =
        when (val state = watchLink.connect()) {
            is GarminConnectionState.Connected -> ApiResult.Success(state.connection)
            GarminConnectionState.GarminConnectUnavailable -> ApiResult.Failure(FaceSyncService.GarminConnectUnavailable)
            GarminConnectionState.WatchNotConnected -> ApiResult.Failure(FaceSyncService.WatchNotConnected)
            GarminConnectionState.RuntimeNotInstalled -> ApiResult.Failure(FaceSyncService.RuntimeNotInstalled)
        }

    override suspend fun installFace(watch: WatchConnection, parsedPackage: ServiceConfig): ApiResult<Unit> {
        val payload = mapOf(
            "op" to "nativeBegin",
            "tx" to parsedPackage.tx,
            "url" to parsedPackage.baseUrl,
            "parts" to WireElementCodec.toNative(parsedPackage.universal),
        )
        return if (watchLink.send(watch, payload)) {
            ApiResult.Success(Unit)
        } else {
            ApiResult.Failure(FaceSyncService.ReplyError(ReplyStatus.INTERRUPTED))
        }
    }

    override suspend fun releaseWatch(watch: WatchConnection) {
        watchLink.release(watch)
    }
}
