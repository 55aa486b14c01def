/*
 * Fetches a watchface's comments from the repository API as a FetchResult. Any Exception becomes a
 * logged error result instead of being rethrown.
 */
package unnamed

import kotlinx.serialization.SerializationException

class GetWatchfaceCommentsContinuation2(
    private val repository: CommentRepository2,
    private val watchfaceId: String
) {
    suspend operator fun invoke(): FetchResult<List<CommentItem>> {
        return try {
            FetchResult.SuccessResult(repository.commentApi.fetch(watchfaceId, 25))
        } catch (e: Exception) {
            val logger = repository.logger
            val severity = LogSeverity.Error
            // Logs only when the configured minimum severity is at or below Error.
            if (logger.config.minSeverity <= severity) {
                logger.log(severity, logger.tag, "getWatchfaceComments failed with exception: ${e.message}", null)
            }

            // Serialization failures map to the default server error, and every other exception
            // maps to the fetch error.
            if (e is SerializationException) {
                FetchResult.ErrorResult(CommentRepository2.ServerErrorException.defaultServerError)
            } else {
                FetchResult.ErrorResult(CommentRepository2.FetchCommentsException.fetchError)
            }
        }
    }
}
