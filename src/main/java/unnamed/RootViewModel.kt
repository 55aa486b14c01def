/*
 * Holds the root screen's shared state. On creation it starts the AI creation job sync and copies
 * every outcome message into watchfaceSyncState, and it derives the signed-in user id from user
 * state. View state goes out through a flow that replays the latest value, and a shown outcome is
 * acknowledged through onOutcomeNoticePresented.
 */
package unnamed

import co.touchlab.kermit.Logger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RootViewModel(
    private val startAiCreationJobSyncUseCase: StartAiCreationJobSyncUseCase,
    private val flowAiCreationOutcomeMessageUseCase: FlowAiCreationOutcomeMessageUseCase,
    private val acknowledgeAiCreationOutcomeUseCase: AcknowledgeAiCreationOutcomeUseCase,
    modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    private val getUserAppStateUseCase: GetUserAppStateUseCase,
    fetchCurrentUserUseCase: FetchCurrentUserUseCase,
    private val flowUserStateUseCase: FlowUserStateUseCase,
    trackNotificationStatusUseCase: AnalyticsHandler,
    private val getPremiumIconLocationUseCase: GetPremiumIconLocationUseCase,
    val isFeatureFlagEnabledUseCase: FeatureFlagChecker,
    private val getRemoteValueUseCase: RemoteStoreReader,
    trackEventUseCase: TrackEventUseCase,
    updateUserSelectedDeviceUseCase: SyncUserProfileUseCase,
    syncFeatureFlagWithUserPropertiesUseCase: SyncFeatureFlagWithUserPropertiesUseCase,
    logger: Logger,
) : BaseController() {

    // Null until the first user state arrives and whenever no account is signed in. Upstream
    // stops 2 ms after the last subscriber leaves.
    val userKeyFlow: StateFlow<String?> = flowUserStateUseCase().map {
        it.asLoggedIn()?.userId
    }.stateIn(scope, SharingStarted.WhileSubscribed(2), null)
    /**
     * Same instance as userKeyFlow, so reading it lazily adds no second upstream subscription.
     */
    val userKey: StateFlow<String?> by lazy { userKeyFlow }
    val watchfaceSyncState = MutableStateFlow<CreationOutcome?>(null)
    /**
     * Same flow as watchfaceSyncState, typed so callers see only StateFlow.
     */
    val watchfaceSyncStateReadOnly: StateFlow<CreationOutcome?> = watchfaceSyncState
    val eventFlow: SharedFlow<RootEvent> = MutableSharedFlow<RootEvent>(extraBufferCapacity = 1).asSharedFlow()

    init {
        // The sync is started before collecting, and collect does not return while the scope is
        // active, so anything placed after it in this block would not run. Each new outcome
        // replaces the previous one, and an equal value is not emitted again.
        scope.launch {
            startAiCreationJobSyncUseCase.repository.startAiCreationJobSync()
            flowAiCreationOutcomeMessageUseCase.repository.flowAiCreationOutcomeMessage()
                .collect { watchfaceSyncState.value = it }
        }
    }

    /**
     * replay = 1 means a new collector at once receives the most recent RootViewState.
     */
    val eventChannel = MutableSharedFlow<RootViewState>(replay = 1)
    val rootViewState: SharedFlow<RootViewState> by lazy { eventChannel.asSharedFlow() }
    /**
     * With one extra slot and DROP_OLDEST, tryEmit never fails, and a slow collector sees only the
     * newest pending event.
     */
    val updateEvents = MutableSharedFlow<RootUpdateEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val updates: SharedFlow<RootUpdateEvent> by lazy { updateEvents.asSharedFlow() }

    override fun onUpdate() = Unit

    // Called once the outcome notice has been on screen, so that the same outcome is not shown again.
    fun onOutcomeNoticePresented(generation: CreationOutcome) {
        // Launched on scope so the caller does not suspend.
        scope.launch { acknowledgeAiCreationOutcomeUseCase.repository.acknowledgeAiCreationOutcome(generation) }
    }

    private suspend fun emitAttTrackingState(userState: UserState) {
        // The remote flag is read before the premium icon location is fetched.
        val isAttEnable = getRemoteValueUseCase.readValue(
            RemoteStoreReader.Param.BooleanParam("att_tracking_request_enabled"),
        ).asBoolean()
        // emit can suspend while a collector has not yet taken the previous state, since the
        // buffer holds only the single replay slot.
        eventChannel.emit(
            RootViewState(
                userState = userState,
                premiumIconLocation = getPremiumIconLocationUseCase.getPremiumIconLocation(),
                isAttEnable = isAttEnable,
            ),
        )
    }
}

sealed class RootEvent

sealed class RootUpdateEvent
