/*
 * Posts a comment on a watchface, or a reply when parentId is set, using the session token from
 * the repository's auth state. On success the server comment is mapped, written to the comment
 * cache, and counted once in the in-memory per-watchface counts before it is returned as Success.
 * A missing token gives a NotAuthenticated Failure, and any exception is logged at Error level and
 * returned as RequestFailed.
 */
package unnamed

class NewWatchfaceCommentContinuation3(
    val repository: WatchfaceCommentRepositoryImpl,
    val parentId: String?,
    val watchfaceId: String,
    val body: String,
) : suspend (P60) -> Any {

    override suspend fun invoke(scope: P60): Any {
        val authState = repository.authStateSource.get()
        // Only an Authenticated state yields a token, so every other state fails before any
        // network call.
        val sessionToken = if (authState is AuthState.Authenticated) authState.sessionToken else null
        if (sessionToken == null) {
            return FetchResult.Failure(WatchfaceCommentError.NotAuthenticated)
        }
        val api = repository.api
        try {
            val comment: SlimParseWatchfaceComment = if (parentId == null) {
                api.postComment(watchfaceId, sessionToken, body)
            } else {
                api.postReply(parentId, sessionToken, body)
            }
            val mapped = WatchfaceCommentMapper.toComment(comment)
            val commentCache = repository.commentCache
            val comments = listOf(WatchfaceCommentMapper.toEntity(mapped, watchfaceId))
            // The cache write runs before the count update, so if the insert throws, the catch
            // runs and the count stays unchanged.
            commentCache.database.d(InsertCommentsTransaction(comments, commentCache))
            // Increment the stored comment count of this watchface with a compare-and-set loop.
            val counts = repository.commentCounts.counts
            var current: Any?
            var updated: MutableMap<String, Int>
            // The map is rebuilt from a fresh value on every pass in which counts.l returns false.
            // A count of 4 becomes 5, and a missing key becomes 1.
            do {
                current = counts.value
                val currentMap = current as Map<String, Int>
                updated = currentMap.toMutableMap()
                updated[watchfaceId] = (currentMap[watchfaceId] ?: 0) + 1
            } while (!counts.l(current, updated))
            // Returns the unmapped server comment, not the mapped one.
            return FetchResult.Success(comment)
        } catch (e: Exception) {
            val logger = repository.logger
            if (logger.a.a() <= z93.Error) {
                logger.c(z93.Error, logger.b(), "newWatchfaceComment failed: ${e.message}", null)
            }
            return FetchResult.Failure(WatchfaceCommentError.RequestFailed(e))
        }
    }
}
