package unnamed

import kotlin.coroutines.cancellation.CancellationException

// Fetches a page of wrist selfies from the network, stores it and wraps the outcome.
suspend fun fetchWristSelfiesFromNetwork(
    repository: WristSelfieRepositoryImpl,
    platform: ChartQuery,
    pageSize: Int,
    pageNumber: Int,
    userId: String,
    deviceId: String,
    source: SelfieSource,
    filter: SelfieFilter,
    languageCode: String
): LoadResult<*> {
    return try {
        // Any Exception other than cancellation from the request, mapping or storing becomes an ErrorResult, and writes
        // made before the failure are kept.
        val request = repository.buildFeedRequest(platform, pageSize, pageNumber, userId, deviceId, source, languageCode)
        val serverSelfies = repository.api.fetchSelfieFeed(request)
            .map { it.toWristSelfie() }

        // The page is cached before single selfies are stored, so a later failure leaves the page
        // cached.
        repository.pageCache.savePage(
            source,
            WristSelfieCacheKey(platform, filter, userId),
            WristSelfiePage(serverSelfies, pageSize, pageNumber)
        )
        repository.localStore.saveAll(serverSelfies)
        repository.updateUserSelfies(userId, serverSelfies)
        LoadResult.SuccessResult(serverSelfies)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        LoadResult.ErrorResult(PingResult.ExceptionError(exception))
    }
}
