/*
 * Drives the detail screen for one wrist selfie. The UI state lives in eventFlow. Most handlers
 * read its latest value, act only when it is NonFatalError.Content, and emit a copy with one field
 * changed: state, result or effect. One-off comment outcomes go through _commentEvents instead.
 * observeComments merges loadState with the comment flow and relaunches the follow-status job
 * whenever the current user id changes.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

class WristSelfieDetailViewModel(
    private val selfieId: String,
    private val getWristSelfieUseCase: WristSelfieUseCase,
    private val flowWristSelfieUseCase: FlowWristSelfieUseCase,
    private val flowWristSelfieCommentsUseCase: FlowWristSelfieCommentsUseCase,
    private val getWristSelfieCommentsUseCase: OnboardingViewModel,
    private val updateWristSelfieLikeStatusUseCase: WristSelfieUseCase2,
    private val structureCommentTreeUseCase: StructureTreeUseCase<Comment>,
    private val newWristSelfieCommentUseCase: WristSelfieCommentPoster,
    private val deleteWristSelfieCommentUseCase: DeleteWristSelfieCommentUseCase,
    private val stringResolver: AndroidStringResolver,
    private val trackEventUseCase: AnalyticsSink,
    private val flowCurrentUserUseCase: FlowCurrentUserUseCase,
    private val flowUserFollowingUseCase: FlowUserFollowingUseCase,
    private val updateFollowStatusUseCase: FollowStatusUseCase,
    private val isFollowingUseCase: IsFollowingUseCase,
    private val deleteWristSelfieUseCase: DeleteWristSelfieUseCase,
    private val logger: Logger4
) : BaseController() {
    var primarySubscription: CancelableJob? = null
    var selfieJob: CancelableJob? = null
    /**
     * Remembered so that observeComments relaunches the following-status job only when the user id
     * differs from the last one seen.
     */
    var currentUserId: String? = null
    var currentSelfie: ErrorMessage? = null
    var isOwnSelfie = false

    /**
     * Replay 1 keeps the last state available for CloseableUtils.latestValue, which every
     * copy-and-emit handler reads first.
     */
    private val eventFlow = MutableResult<NonFatalError>(replay = 1)
    private val lazyState = lazy(LazyInitializer(this, 11))
    /**
     * With no replay, a collector that subscribes later misses earlier results; with DROP_OLDEST,
     * a new result displaces one still waiting in the single extra slot.
     */
    private val _commentEvents = MutableResult<WristSelfieLikeResult>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Starts as Emission.Idle; handleCommentAction resets it to Idle, and observeComments merges
     * it with the comment flow.
     */
    private val loadState = SharedUtils.wrapValue<Any?>(Emission.Idle)

    private suspend fun observeComments(captureUserState: EventPayload, insertSelfie: FetchResult): CombinedFlow {

        val currentUserFlow = flowCurrentUserUseCase()


        val intJob = flowWristSelfieCommentsUseCase(captureUserState)

        val wristSelfieCommentFlow: WristSelfieInputFlow = WristSelfieInputFlow(intJob)

        val ullArrayList = loadState
        val countingFlow = wristSelfieCommentFlow

        // Both sources feed one merged flow, which is combined below with the current-user flow
        // and the comments continuation.
        val intSet = LimitedFlowMerge(
            arrayOf<DataFlow<Any?>>(ullArrayList, countingFlow).asIterable(),
            EmptyCoroutineContext,
            -2,
            BufferOverflow.SUSPEND
        )

        val intJob1 = captureUserState.user.id
        val integer = intJob1
        // The old job is cancelled before the new one starts, so a job for the previous user does
        // not keep running beside the new one; the same id leaves the current job alone.
        if (currentUserId != integer) {
            currentUserId = intJob1
            selfieJob?.cancel(null)
            selfieJob = AppUtilities.launchCoroutineDefault(
                scope,
                block = HydrateFollowingStatusContinuation(this, intJob1, null)
            )
        }

        val commentsContinuation = CommentsFlowContinuation(this, insertSelfie, null)

        return CombinedFlow(intSet, currentUserFlow, commentsContinuation)
    }

    private suspend fun updateFollowState(captureIcon: ErrorMessage, captureUserState: EventPayload, debugString: SessionState): FollowStateFlow {
        // Following status is looked up by the id of the given ErrorMessage.
        val userFollowingFlow = flowUserFollowingUseCase(captureIcon.id)

        val wristSelfieCommentFlow: FollowStateFlow = FollowStateFlow(
            userFollowingFlow,
            captureUserState,
            debugString
        )
        return wristSelfieCommentFlow
    }

    private suspend fun emitUiState() {
        val atomicString = eventFlow
        val intArrayList = CloseableUtils.latestValue(atomicString)

        // Returns without emitting if the latest state is missing or is not Content.
        val intScope = intArrayList as? NonFatalError.Content ?: return
        // Built from currentSelfie and isOwnSelfie, with DefaultFollowStatus rather than a
        // looked-up status.
        val followState: FollowUiState = FollowUiState(
            currentSelfie,
            DefaultFollowStatus,
            isOwnSelfie
        )
        val intPrefix = intScope.copy(state = followState)

        atomicString.emit(intPrefix)
    }

    suspend fun deleteSelfie(selfieId: String): Boolean {

        val intJob = deleteWristSelfieUseCase(selfieId)

        // This when covers both result types: Success maps to true and Failure to false; no
        // exception is caught here.
        val booleanPrefix = when (intJob) {
            is FetchResult.Success -> true
            is FetchResult.Failure -> false
        }

        return booleanPrefix
    }

    private suspend fun handleCommentAction(captureUserState: EventPayload) {
        // Resets loadState before the fetch; a successful fetch leaves the UI state unchanged.
        loadState.setValue(Emission.Idle)

        val intJob = getWristSelfieCommentsUseCase(captureUserState)

        if (intJob is FetchResult.Failure) {
            // A failure that arrives while no Content state exists is dropped with no message.
            val contentState = CloseableUtils.latestValue(eventFlow) as? NonFatalError.Content ?: return
            val weightRow = intJob.error.messageKey

            val message = stringResolver.get(weightRow)

            val failedState: NonFatalError.Content = contentState.copy(result = SyncResult.Failure(message))
            eventFlow.emit(failedState)
            return
        }
    }

    private suspend fun showErrorMessage(captureUserState: FetchResult.Failure) {
        val error = captureUserState.error
        // Only the two error types checked here produce an effect; any other error is ignored.
        if (error is LoginNeededError) {
            val weightRow = error.resolveMessage(stringResolver)

            emitEffect(UiEffect.ShowLoginSnackbar(weightRow))
            return
        } else {
            if (error is FollowStatusUseCase.GenericError) {
                val weightRow = error.resolveMessage(stringResolver)

                emitEffect(UiEffect.FollowError(weightRow))
            }
        }
    }

    private suspend fun handleCommentResult(userState: FetchResult, pendingComment: Boolean, commentId: String) {

        when (userState) {
            is FetchResult.Success -> {
                // Success emits Succeeded only when pendingComment is true; if it is false, no
                // event is sent.
                if (pendingComment) {
                    val wristSelfieLikeResult: WristSelfieLikeResult = WristSelfieLikeResult.Succeeded(commentId)
                    this._commentEvents.emit(wristSelfieLikeResult)
                }
            }

            is FetchResult.Failure -> {
                val userIdentifier = userState.error
                // Failure errors of any other type produce no effect.
                when (userIdentifier) {
                    is WristSelfieUseCase2.SnackbarLoginNeededError -> {
                        val weightRow = userIdentifier.resolveMessage(stringResolver)
                        val loginEffect = UiEffect.ShowLoginSnackbar(weightRow)
                        emitEffect(loginEffect)
                    }


                    is WristSelfieUseCase2.GenericError -> {
                        val weightRow = userIdentifier.resolveMessage(stringResolver)
                        val likeErrorEffect = UiEffect.LikeError(weightRow)
                        emitEffect(likeErrorEffect)
                    }
                }

            }
        }
    }

    override fun onUpdate() {

    }

    /**
     * Helper function to emit a UI effect if the current UI state is the content state.
     * @param effect Effect we wish to emit on the UI state.
     */
    private suspend fun emitEffect(effect: UiEffect) {
        val stateFlow = this.eventFlow
        val closeableObject = CloseableUtils.latestValue(stateFlow)
        // The cast throws if the latest value is some other type; null leads to the early return
        // below.
        val latestState = closeableObject as NonFatalError?
        if (latestState == null || latestState !is NonFatalError.Content) return

        val contentState = latestState as NonFatalError.Content


        // Only the effect changes; the rest of the content state is copied unchanged.
        val g: NonFatalError.Content = contentState.copy(effect = effect)
        stateFlow.emit(g)
    }
}
