/*
 * Uses a Garmin device source and transport to carry out the face sync service for Garmin watches.
 * The service first gets a connection and checks whether the face is available, then commits a
 * face layout and options. Each step turns the source or transport outcome into an ApiResult, so
 * callers never handle the Garmin-specific states. The connection is attached to the device
 * source, while commits go through the transport. Commit outcomes that fail are logged at info
 * level and become typed failures that carry the reason or the code and message.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

/**
 * [FaceSyncService] for [GarminWatch]es.
 */
internal class GarminWatchSyncer(
    private val watchDataSource: GarminDeviceSource,
    private val syncTransport: GarminConnector,
    private val logger: Logger,
) : FaceSyncService<GarminWatch> {

    /**
     * The connection is handed to the device source, which fetchFaceState then queries.
     */
    override fun attachConnection(connection: GarminWatch) {
        watchDataSource.attachConnection(connection)
    }

    /**
     * The when is exhaustive over the four connection states. A connected state yields its
     * connection, and each other state maps to its matching failure.
     */
    override suspend fun fetchFaceState(): ApiResult<GarminWatch> {
        return when (val state = watchDataSource.fetchConnectionState()) {
            is GarminConnectionState.Connected -> ApiResult.Success(state.connection)
            GarminConnectionState.GarminConnectUnavailable ->
                ApiResult.Failure(FaceSyncService.GarminConnectUnavailable)
            GarminConnectionState.WatchNotConnected ->
                ApiResult.Failure(FaceSyncService.WatchNotConnected)
            GarminConnectionState.RuntimeNotInstalled ->
                ApiResult.Failure(FaceSyncService.RuntimeNotInstalled)
        }
    }

    /**
     * The boolean from the device source is turned into Success(Unit) or a FaceNotAvailable
     * failure.
     */
    override suspend fun isFaceAvailable(): ApiResult<Unit> {
        return if (watchDataSource.isFaceAvailable()) {
            ApiResult.Success(Unit)
        } else {
            ApiResult.Failure(FaceSyncService.FaceNotAvailable)
        }
    }

    /**
     * Both drawn and success results count as success, while unusable and failed results carry
     * their details into the failure.
     */
    override suspend fun commitFace(
        connection: GarminWatch,
        layout: FaceLayout,
        options: FaceOptions,
    ): ApiResult<Unit> = when (val result = coroutineScope { syncTransport.sync(connection, layout, options) }) {
        is CommitResult.Drawn -> {
            // An unconfirmed first draw is only warned about and still returns success.
            if (!result.confirmed) {
                logger.w { "Garmin face committed but its first draw was not confirmed" }
            }
            ApiResult.Success(Unit)
        }
        is CommitResult.Success -> ApiResult.Success(Unit)
        is CommitResult.Unusable -> {
            logger.i { "Garmin face unusable on the watch: ${result.reason}" }
            ApiResult.Failure(FaceSyncService.Unusable(result.reason))
        }
        is CommitResult.Failed -> {
            logger.i { "Garmin sync failed: ${result.code} ${result.message}" }
            ApiResult.Failure(FaceSyncService.SyncFailed(result.code, result.message))
        }
    }
}
