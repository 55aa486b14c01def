/*
 * Downloads the raw bytes of a watch face variant's resource file and returns them in
 * ResourceBytes together with the variant's id, preview image URL and name. Any failure is
 * reported as one shared GenericError.
 */
package unnamed

class WatchfaceResourceFetcher(
    val watchfaceRepository: WatchfaceRepository2,
    val fetchWatchfaceByIdUseCase: FetchWatchfaceByIdUseCase,
    val fetchRawResourceUseCase: FetchRawResourceUseCase,
    val logger: Logger,
) {
    suspend fun loadResourceBytes(variant: WatchfaceRenderVariant): FetchResult<GenericError, ResourceBytes> {
        // Checking the severity first means the message string is only built when Debug output is
        // enabled.
        if (logger.config.minSeverity <= Severity.Debug) {
            logger.log(Severity.Debug, logger.tag, "Obtained resource URL: ${variant.resourceFileUrl}", null)
        }

        // Fetch the resource bytes
        val bytes = fetchRawResourceUseCase.execute(url = variant.resourceFileUrl.value).getOrNull()
        // This is the only path that returns Success.
        if (bytes != null) {
            if (logger.config.minSeverity <= Severity.Debug) {
                logger.log(Severity.Debug, logger.tag, "Obtained resource bytes: size = ${bytes.size} bytes", null)
            }

            // Create and return the ResourceBytes result
            return FetchResult.Success(
                ResourceBytes(variant.id, variant.previewImageUrl, variant.watchfaceName, bytes)
            )
        }
        // A failed fetch and missing bytes both end in the generic error
        return FetchResult.Failure(GenericError.instance)
    }

    class GenericError(message: String, code: Int?) : AppException(message, code) {
        companion object {
            /**
             * A single shared error with a fixed message and no code, so every failed load returns
             * this same object.
             */
            val instance = GenericError("generic_error", null)
        }
    }
}
