/*
 * Fetches a watchface's media through the repository's API and maps each item, giving either a
 * success result or an error result.
 */
package unnamed

import kotlinx.serialization.SerializationException

class FetchWatchfaceMediaCoroutine(private val repository: WatchfaceRepositoryImpl, private val watchfaceId: String) {
    suspend fun invokeSuspend(): LoadResult<List<MediaItem>> {
        return try {
            val media = repository.api.fetchWatchfaceMedia(watchfaceId)
            LoadResult.SuccessResult(media.map { WatchfaceMapper.toMediaItem(it) })
        } catch (e: Exception) {
            // Parsing failures become a fixed data-parsing failure code; any other exception is
            // wrapped unchanged.
            return if (e is SerializationException) {
                LoadResult.ErrorResult(WatchfaceRepositoryImpl.CodeFailure(FailureCode.DataParsingError5008))
            } else {
                LoadResult.ErrorResult(WatchfaceRepositoryImpl.ExceptionFailure(e))
            }
        }
    }
}
