/*
 * Sends one face usage ping through the repository's usage API and wraps the outcome in ApiResult.
 * A true response stores the watchface id under lastPingedWatchfaceKey and yields Success(true). A
 * false response becomes a Failure wrapping a SyncSendException, and so does any Exception thrown
 * by logging, the call or the settings write.
 */
package unnamed

class SendFacePingCoroutine(
    private val repository: FaceUsageInformationRepositoryImpl,
    private val request: ApiRequest,
    private val pingParams: FaceUsageInformation
) {
    suspend fun send(): ApiResult<Boolean> {
        val watchfaceId = pingParams.watchfaceId
        return try {
            val logger = repository.logger
            // Logs only when the configured minimum severity admits Debug.
            if (logger.config.minSeverity <= LogSeverity.Debug) {
                logger.processLog(
                    LogSeverity.Debug,
                    logger.tag,
                    "Sending face usage ping for watchfaceId=$watchfaceId",
                    null
                )
            }
            val result = repository.usageApi.call(request)
            if (result) {
                repository.settings.putString("lastPingedWatchfaceKey", watchfaceId)
                ApiResult.Success(true)
            } else {
                ApiResult.Failure(
                    e = SyncExchanger.SyncSendException(
                        Exception("Failed to send the device ping, backend returned result=false")
                    )
                )
            }
        } catch (e: Exception) {
            ApiResult.Failure(
                e = SyncExchanger.SyncSendException(e)
            )
        }
    }
}
