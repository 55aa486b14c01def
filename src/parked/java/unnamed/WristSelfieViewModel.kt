/*
 * Holds the screen state for one wrist selfie and its comments, published through a shared flow
 * that replays the latest state. Comment reloads set a separate load state to Loading, and the
 * comment stream merges that state with mapped comment updates before combining it with the
 * current-user flow. Failures from comment loading, likes and follow updates become resolved
 * messages. They are attached to the latest state only when that state is a Success. Deleting a
 * selfie reports its outcome as a boolean.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.sync.Mutex

class WristSelfieViewModel(
    private val selfieId: String,
    private val getWristSelfieUseCase: PingOutcome,
    private val flowWristSelfieUseCase: FlowWristSelfieUseCase,
    private val flowWristSelfieCommentsUseCase: WristSelfieCommentController,
    private val getWristSelfieCommentsUseCase: WristSelfieCommentsLoader,
    private val updateWristSelfieLikeStatusUseCase: WristSelfieSubmitter,
    private val structureCommentTreeUseCase: StructureCommentTreeUseCase<MessageResult>,
    private val newWristSelfieCommentUseCase: MessageContext,
    private val deleteWristSelfieCommentUseCase: WristSelfieCommentLoader,
    private val stringResolver: ContextResourceProvider,
    trackEventUseCase: TrackEventUseCase,
    private val flowCurrentUserUseCase: UserAuthFlowProvider,
    private val flowUserFollowingUseCase: FlowUserFollowingUseCase,
    private val updateFollowStatusUseCase: UpdateFollowStatusUseCase,
    private val isFollowingUseCase: FollowUserUseCase,
    private val deleteWristSelfieUseCase: UiStateHolder,
    private val logger: Logger2,
) : BaseViewModel() {

    private var activeJob: ExceptionHandlingJob? = null
    private var userProfile: UserProfile2? = null
    private var isInitialized: Boolean = false

    /**
     * With replay 1 the latest state is kept, so a new collector receives it on subscribing and
     * the current value can be read.
     */
    private val mutableStateFlow: MutableSharedFlow<CommentReportState> = MutableSharedFlow(replay = 1)

    /**
     * Read-only view, so collectors cannot emit into the state; it is created on first access.
     */
    val uiState: SharedFlow<CommentReportState> by lazy { mutableStateFlow.asSharedFlow() }

    /**
     * The merged comment stream starts from this value, so observers see Loading before any
     * comments arrive.
     */
    private val loadState: MutableStateFlow<LoadState> = MutableStateFlow(
        value = LoadState.Loading
    )

    private val mutex = Mutex()

    /**
     * Returns true on ResultSuccess and false on ResultError; the when has no else branch, so
     * these must be the only FetchResult cases.
     */
    suspend fun deleteSelfie(selfieId: String): Boolean {
        val mutableStateFlow = this.deleteWristSelfieUseCase.delete(selfieId = selfieId)
        return when (mutableStateFlow) {
            is FetchResult.ResultSuccess -> true
            is FetchResult.ResultError -> false
        }
    }

    private suspend fun observeComments(
        wristSelfie: DomainWristSelfie,
        flowWristSelfie: FetchResult
    ): Flow<*> {
        val flowCurrentUser = this.flowCurrentUserUseCase.authenticationFlow()
        val comments = flowWristSelfieCommentsUseCase(wristSelfie)
        // The loading state and the comment updates feed the same stream
        val commentsState = merge(loadState, comments.map { LoadState.Loaded(it) })
        isFollowingUseCase(wristSelfie.author.id)
        // Nothing is emitted until both streams have produced a value. After that, each new value
        // from either one yields a Triple of the fixed selfie result, the latest load state and
        // the latest user.
        return combine(commentsState, flowCurrentUser) { state, currentUser ->
            Triple(flowWristSelfie, state, currentUser)
        }
    }

    private suspend fun loadComments(wristSelfie: DomainWristSelfie) {
        // Set first so that observers of the merged stream see the reload before the result comes
        // back.
        loadState.value = LoadState.Loading
        val result = this.getWristSelfieCommentsUseCase.loadComments(wristSelfie = wristSelfie)
        when (result) {
            is FetchResult.ResultSuccess -> {}
            is FetchResult.ResultError -> {
                // The error is shown only when the latest state is a Success; with no state yet or
                // any other state, the failure is dropped.
                val currentEvent = mutableStateFlow.currentValueOrNull() as? CommentReportState.Success
                if (currentEvent != null) {
                    val message = stringResolver.get(result.error.messageKey)
                    val csResultFailure = CommentsResult.Failure(message)
                    // The copy changes only commentState, so the selfie data already shown stays
                    // in place.
                    mutableStateFlow.emit(value = currentEvent.copy(commentState = csResultFailure))
                }
            }
        }
    }

    private suspend fun observeFollowStatus(
        currentUserProfile: UserProfile2,
        wristSelfieResult: DomainWristSelfie,
        event: FollowState?
    ): Any {
        val followingFlow = flowUserFollowingUseCase(currentUserProfile.id)
        // Each following update for the current user is paired with the given selfie and follow
        // state; the return type is Any, so callers must cast to use it.
        return followingFlow.map { followsUser -> Triple(wristSelfieResult, event, followsUser) }
    }

    private suspend fun handleLikeResult(result: FetchResult) {
        // Login-needed errors become a Snackbar and generic errors a LikeError; success and any
        // other error emit nothing.
        when (result) {
            is FetchResult.ResultSuccess -> {}
            is FetchResult.ResultError -> {
                val error = result.error
                when (error) {
                    is WristSelfieSubmitter.SnackbarLoginNeededCode -> {
                        emitEvent(ViewEvent.Snackbar(error.resolveMessage(stringResolver)))
                    }
                    is WristSelfieSubmitter.GenericErrorResult -> {
                        emitEvent(ViewEvent.LikeError(error.resolveMessage(stringResolver)))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private suspend fun emitMessageEffect(useCaseError: FetchResult.ResultError) {
        val error = useCaseError.error
        // A plain message error becomes a Snackbar and a follow-status failure a FollowError;
        // other errors are ignored.
        when (error) {
            is PlainMessageError -> {
                emitEvent(ViewEvent.Snackbar(error.resolveMessage(stringResolver)))
                return
            }
            is UpdateFollowStatusUseCase.Failure -> {
                emitEvent(ViewEvent.FollowError(error.resolveMessage(stringResolver)))
                return
            }
            else -> {}
        }
    }

    private suspend fun emitEvent(bytePointer: ViewEvent) {
        // The event is stored as nonFatalError on the latest Success state, replacing any earlier
        // one. If the state is missing or not a Success, the event is dropped.
        val currentEvent = mutableStateFlow.currentValueOrNull()
        if (currentEvent is CommentReportState.Success) {
            mutableStateFlow.emit(value = currentEvent.copy(nonFatalError = bytePointer))
        }
    }

    override fun onCleared() {
    }
}
