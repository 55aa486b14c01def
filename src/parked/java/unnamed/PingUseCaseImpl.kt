/*
 * Sends a watch-face usage ping for a request. It returns an AlreadyPinged error result if the
 * stored last pinged id equals the request's watch face id. It returns a MissingInstallationId
 * error result if there is no installation id. Otherwise it builds a ping request and runs the
 * sending coroutine on the dispatcher.
 */
package unnamed

class PingUseCaseImpl(
    val installationDataSource: TitleProvider,
    val pingApi: PingApi,
    val keyValueStore: KeyValueStore,
    val dispatcher: TaskDispatcher,
    val systemTimeDataSource: StateProvider,
) : PingUseCase {
    override suspend fun ping(
        request: PingRequestInfo,
    ): Any? {
        val lastPingedId = keyValueStore.getString("lastPingedWatchfaceKey")
        if (lastPingedId == request.watchfaceId) {
            return LoadResult.ErrorResult(PingUseCase.AlreadyPinged)
        }
        val publicId = installationDataSource.getTitle() ?: return LoadResult.ErrorResult(
            PingUseCase.MissingInstallationId,
        )

        val currentTime = systemTimeDataSource.getState().millis()
        // The same current time in millis fills both timestamp arguments of the request.
        val pingRequest = PingRequest(
            request.appVersion,
            request.watchfaceId,
            publicId,
            currentTime,
            currentTime,
            WatchFingerprint(
                request.watchModel,
                request.watchBrand,
            ),
        )

        // The result of the sending coroutine becomes the return value of ping.
        return CoroutineBuilders.withContext(
            dispatcher,
            SendFaceUsageInfoCoroutine(
                this,
                pingRequest,
                request,
                null,
            ),
        )
    }
}
