/*
 * Fetches a watchface's resource bytes for a device platform by resolving a render variant and
 * passing it to loadResourceBytes. Platforms with ordinal 2 or 4 ask the repository for details
 * directly; any other platform loads the watchface by id and builds a variant from its file.
 */
package unnamed

class GetWatchfaceResourceExecuteContinuation(
    val type: DevicePlatform,
    val useCase: WatchfaceResourceFetcher,
    val watchfaceId: String
) {
    suspend fun execute(): FetchResult<ByteArray> {
        val fetchResult: FetchResult<Watchface> = when (type.ordinal) {
            2, 4 -> {
                val detailsResult: ApiResult<WatchfaceRenderVariant> =
                    useCase.watchfaceRepository.fetchWatchfaceDetails(watchfaceId, type)
                // This branch returns from execute itself, so the shared handling below only sees
                // results from fetchWatchface.
                return when (detailsResult) {
                    is ApiResult.Success -> useCase.loadResourceBytes(detailsResult.value)
                    is ApiResult.Failure -> FetchResult.Failure(WatchfaceResourceFetcher.GenericError)
                }
            }
            else -> useCase.fetchWatchfaceByIdUseCase.fetchWatchface(watchfaceId)
        }

        return when (fetchResult) {
            is FetchResult.Success -> {
                val watchface = fetchResult.value
                // A watchface without a file yields GenericError instead of a variant.
                val watchfaceFile = watchface.watchfaceFile
                    ?: return FetchResult.Failure(WatchfaceResourceFetcher.GenericError)
                val renderVariant = WatchfaceRenderVariant(
                    type.convertToApiCompatibleString(),
                    watchfaceFile,
                    0,
                    false,
                    WatchfaceRenderOptions(null)
                )
                useCase.loadResourceBytes(renderVariant)
            }

            is FetchResult.Failure -> FetchResult.Failure(fetchResult.error)
        }
    }
}
