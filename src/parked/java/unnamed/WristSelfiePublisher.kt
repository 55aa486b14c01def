/*
 * Publishes wrist selfie content for a watchface and reports progress through upload states:
 * Uploading, then Uploaded, then Failed or, when only the creator comment fails, CommentFailed. A
 * trimmed creator comment is checked before any state changes and is posted only after a
 * successful publish. On success the post time and watchface id are saved in user app state; the
 * nested errors are shared singletons carrying a string key and no message resource.
 */
package unnamed

import kotlinx.coroutines.delay

class WristSelfiePublisher(
    val repository: WristSelfieRepository,
    val reportFailureUseCase: IssueReporter,
    val formatDurationUseCase: FormatTimestampDurationUseCase,
    val setFeedTypeUseCase: SetFeedTypeUseCase,
    val setUploadStateUseCase: SetUploadStateUseCase,
    val getSystemTimeUseCase: GetSystemTimeUseCase,
    val modifyAppStateUseCase: ModifyUserAppStateUseCase,
    val trackEventUseCase: TrackEventUseCase,
    val commentUseCase: WristSelfieCommentPoster,
    val stringResolver: AndroidStringResolver,
    val logger: Logger4
) {

    class InvalidWristSelfieError(key: String, messageRes: Int?) : AppException(key, messageRes) {
        companion object {
            @JvmField
            val INSTANCE = InvalidWristSelfieError("invalid_wrist_selfie_content", null)
        }
    }


    class LooksCommentLengthError(key: String, messageRes: Int?) : AppException(key, messageRes) {
        companion object {
            @JvmField
            val INSTANCE = LooksCommentLengthError("looks_creator_comment_minimum_length_error_message", null)
        }
    }

    class GenericError(key: String, messageRes: Int?) : AppException(key, messageRes) {
        companion object {
            @JvmField
            val INSTANCE = GenericError("generic_error", null)
        }
    }

    suspend fun publish(
        content: String,
        watchfaceId: String,
        index: Int,
        source: Source.Default,
        creatorComment: String?
    ): FetchResult<*> {
        // Trimming turns a blank comment into null, so no comment is posted; "  ok " becomes "ok",
        // whose length 2 returns LooksCommentLengthError before the upload starts.
        val comment = creatorComment?.trim()?.takeIf { it.isNotEmpty() }
        // Creator comments shorter than three characters are rejected before uploading
        if (comment != null && comment.length < 3) return FetchResult.Failure(LooksCommentLengthError.INSTANCE)
        setFeedTypeUseCase.store.setFeedType(Source.Default)
        setUploadStateUseCase.invoke(LoadResult.Uploading)
        // delay can be cancelled, so cancelling the caller here stops before the repository is
        // called, with Uploading already set.
        delay(300L)
        
        val publishResult = repository.publishWristSelfie(content, watchfaceId, index, source)
        
        val outcome = publishResult.fold(
            DispatchingLambda2(this, 3),
            SwitchingLambda(this, 8)
        )
        
        // Uploaded is set for both outcomes, so Failed or CommentFailed, when set, always comes
        // after it.
        setUploadStateUseCase.invoke(LoadResult.Uploaded)
        return when (val result = outcome) {
            is FetchResult.Success -> {
                comment?.let {
                    // Any result that is not a Failure counts as a posted comment; a failed
                    // comment only logs and sets CommentFailed, and the publish Success is still
                    // returned.
                    when (val creatorCommentFailure = commentUseCase.submitComment(
                        result.value as EventPayload,
                        it,
                        null
                    ) as? FetchResult.Failure) {
                        null -> {}
                        else -> {
                            val errorKey = creatorCommentFailure.error.key
                            // The warning is built and logged only when the configured minimum
                            // level lets Warn through.
                            if (logger.config.minLevel() <= LogLevel.Warn) {
                                logger.log(
                                    LogLevel.Warn,
                                    logger.tag(),
                                    "Wrist Selfie ${(result.value as EventPayload).id} was published, but its creator comment failed",
                                    null
                                )
                            }
                            setUploadStateUseCase.invoke(LoadResult.CommentFailed(stringResolver.get(errorKey)))
                        }
                    }
                }
                // These app-state writes happen even if the comment failed; the time is stored as
                // epoch milliseconds in decimal text.
                modifyAppStateUseCase.invoke(
                    ModifyUserAppStateUseCase.Action.SetValue(
                        "lastLookPostedTime",
                        getSystemTimeUseCase.clock.now().epochMillis().toString()
                    )
                )
                modifyAppStateUseCase.invoke(
                    ModifyUserAppStateUseCase.Action.SetValue(
                        "lastLookPostedWatchfaceId",
                        watchfaceId
                    )
                )
                result
            }
            is FetchResult.Failure -> {
                val errorKey = result.error.key
                // The error key is turned into display text for the Failed state, and the Failure
                // itself is returned unchanged.
                setUploadStateUseCase.invoke(LoadResult.Failed(stringResolver.get(errorKey)))
                result
            }
        }
    }
}
