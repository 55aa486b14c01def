/*
 * Coroutine body that posts a watchface comment, or a reply when parentCommentId is set, and
 * records the result locally. Without an auth token it returns a NotSignedIn failure and makes no
 * network call. On success the response is mapped to a comment entity, inserted in one store
 * transaction, and the cached comment count for the watchface is raised by one, before the raw
 * response is returned as Success. Any exception from posting, mapping or storing is logged and
 * returned as a Failed result. create copies the captured arguments into a fresh instance for each
 * run, and invoke builds that instance and runs it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class NewWatchfaceCommentContinuation(
    val repository: WatchfaceCommentRepositoryImpl,
    val parentCommentId: String?,
    val watchfaceId: String,
    val commentBody: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return NewWatchfaceCommentContinuation(
            repository = repository,
            parentCommentId = parentCommentId,
            watchfaceId = watchfaceId,
            commentBody = commentBody,
            completion = completion as Continuation<Any?>?
        ) as Continuation<kotlin.Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each invocation runs on its own copy, so this instance can be launched again.
        val continuation = create(p1 as CoroutineScope, p2 as Continuation<*>)
        return (continuation as NewWatchfaceCommentContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val authToken = repository.authStore.currentAuth().token
            ?: return RepositoryResult.Failure(WatchfaceCommentError.NotSignedIn)
        val commentApi = repository.commentApi
        try {
            // Top-level comments and replies go to different endpoints.
            val response: CommentResponse = if (parentCommentId == null) {
                commentApi.postComment(watchfaceId, authToken, commentBody)
            } else {
                commentApi.postReply(parentCommentId, authToken, commentBody)
            }
            val comment = toWatchfaceComment(response)
            val commentStore = repository.commentStore
            val comments = listOf(toCommentEntity(comment, watchfaceId))
            // Inserting inside a transaction keeps the list all or nothing; if it throws, the
            // count update below is skipped.
            commentStore.queries.transaction {
                comments.forEach { commentStore.insertComment(it) }
            }
            // update applies the lambda to the current map and sets the result, retrying on a
            // concurrent change. A fresh map is built, so the flow sees a new value: an absent id
            // becomes 1, and 4 becomes 5.
            repository.commentCountStore.counts.update { current ->
                current.toMutableMap().apply {
                    put(watchfaceId, (current[watchfaceId] ?: 0) + 1)
                }
            }
            return RepositoryResult.Success(response)
        } catch (e: Exception) {
            val logger = repository.logger
            val severity = LogSeverity.Error
            // The message is logged only when the logger's minimum severity is at or below Error.
            if (logger.config.minSeverity() <= severity) {
                logger.log(severity, logger.tag(), "newWatchfaceComment failed: ${e.message}", null)
            }
            return RepositoryResult.Failure(WatchfaceCommentError.Failed(e))
        }
    }
}
