/*
 * Uploads a wrist selfie while keeping the upload state in step: it sets the feed type, marks the
 * upload as loading, pauses 300 ms, then calls the repository. The mapping step reports either
 * success or a classified error code for WristSelfieRepository.PATH, after which the state goes
 * back to idle. On success the current epoch-millisecond time and the watchface id are saved into
 * user app state; on failure a resolved error string is published as an error state. The caller
 * gets the outcome back in both cases.
 */
package unnamed

import kotlinx.coroutines.delay

class WristSelfieUploader(
    private val createWristSelfieRepository: WristSelfieRepository,
    private val reportPossibleSystemFailureUseCase: ReportPossibleSystemFailureUseCase,
    private val formatTimestampDurationUseCase: FormatTimestampDurationUseCase,
    private val setWristSelfieFeedTypeUseCase: SetWristSelfieFeedTypeUseCase,
    private val setWristSelfieUploadStateUseCase: SaveWristSelfieUseCase,
    private val getSystemTimeUseCase: GetSystemTimeUseCase,
    private val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    private val trackEventUseCase: TrackEventUseCase,
    private val stringResolver: StringResolver,
    logger: Logger
) {

    suspend fun uploadWristSelfie(
        userId: String,
        watchfaceId: String,
        timestamp: Int,
        source: Source.Owner
    ) : CommentsOutcome {
        setWristSelfieFeedTypeUseCase.feedTypeRepository.setFeedType(Source.Owner)
        // Loading is set before the pause so observers see it while the call is pending.
        setWristSelfieUploadStateUseCase.execute(WristSelfieUploadState.LoadingState)
        delay(300)
        // The onSuccess and onFailure blocks only report to the failure reporter; the value map
        // returns is what the when below matches as a CommentsOutcome.
        val outcome = createWristSelfieRepository
            .upload(userId, watchfaceId, timestamp, source)
            .map(
                onSuccess = {
                    reportPossibleSystemFailureUseCase.reportSystemSuccess(WristSelfieRepository.PATH, null)
                },
                onFailure = { error ->
                    (error as? WistSelfieRepoError?).let { repoError ->
                        val msg = when (repoError) {
                            is RepoWristSelfieHttpError -> error.message.toString()
                            is MissingImageUrlError -> repoError.reason
                            else -> null
                        }
                        // When branches run in order, so HTTP and missing-URL errors match before
                        // the broader RepoWristSelfieError case; an error of another type makes
                        // repoError null, giving GenericError with a null message.
                        reportPossibleSystemFailureUseCase.reportSystemError(
                            errorCode = when (repoError) {
                                is RepoWristSelfieHttpError -> repoError.errorCode
                                is MissingImageUrlError -> MissingImageUrlError
                                is RepoWristSelfieError -> FailedToUpload
                                else -> GenericError
                            },
                            resourceIdentifier = WristSelfieRepository.PATH,
                            errorMessage = msg
                        )
                    }
                }
            )

        // Idle is set before branching, so a success ends idle while a failure is then moved on to
        // ErrorState.
        setWristSelfieUploadStateUseCase.execute(WristSelfieUploadState.IdleState)

        when (outcome) {
            is CommentsOutcome.CommentsResultSuccess -> {
                // Stored as a string of epoch milliseconds, the form Put takes alongside the
                // watchface id.
                val systemTime = getSystemTimeUseCase.timeSource.now().toEpochMilliseconds().toString()
                modifyUserAppStateUseCase.execute(ModifyUserAppStateUseCase.Action.Put("lastLookPostedTime", systemTime))
                modifyUserAppStateUseCase.execute(ModifyUserAppStateUseCase.Action.Put("lastLookPostedWatchfaceId", watchfaceId))
            }

            is CommentsOutcome.CommentsResultFailure -> {
                val errorString = stringResolver.get(outcome.error.resourceId)
                setWristSelfieUploadStateUseCase.execute(WristSelfieUploadState.ErrorState(errorString))
            }
        }

        return outcome
    }

    object InvalidContentError : ErrorCode(
        errorId = "invalid_wrist_selfie_content"
    )

    /**
     * Fallback code reported when the upload error matches none of the repository error types.
     */
    object GenericError : ErrorCode(
        errorId = "generic_error"
    )
}
