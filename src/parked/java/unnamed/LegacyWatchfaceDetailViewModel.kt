package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * View model for a watchface detail screen that drives a chime preview and its bottom sheet. On
 * construction it collects the user state flow, and LegacyWatchfaceCollector keeps chimeAllowed
 * and currentWatchfaceId current from it. Sheet visibility and chime play steps are published
 * through replay-1 shared flows from coroutines in viewModelScope, and user actions set flags
 * through modifyUserAppStateUseCase.
 */
class LegacyWatchfaceDetailViewModel(
    flowSyncEventsUseCase: WatchfaceStore,
    getSystemTimeUseCase: ConfigRepository,
    isFeatureFlagEnabledUseCase: AnalyticsTracker,
    private val flowUserStateUseCase: FaceCache,
    private val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    private val getUserAppStateUseCase: GetUserAppStateUseCase,
    logger: Logger,
) : BaseController(), WatchfaceDetailActions {

    var chimeAllowed = false
    var currentWatchfaceId: String? = null

    /**
     * These flows hold only the latest value for new subscribers and drop the oldest on overflow,
     * so emit never suspends.
     */
    private val chimeSheetDismissEvents = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val chimeSheetDismissed by lazy {
        chimeSheetDismissEvents.asSharedFlow()
    }
    private val chimeSheetVisibleState = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val chimePlayEvents = MutableSharedFlow<ChimePreviewStep>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override fun getChimeSheetShown(): SharedFlow<Boolean> = chimeSheetShown
    private val chimeSheetShown by lazy {
        chimeSheetVisibleState.asSharedFlow()
    }

    override fun getChimeState(): SharedFlow<ChimePreviewStep> = chimeState
    private val chimeState by lazy {
        chimePlayEvents.asSharedFlow()
    }

    override fun getThemeMode(): WatchfaceDetailActions.ThemeMode {
        return WatchfaceDetailActions.ThemeMode.LIGHT
    }

    init {
        viewModelScope.launch {
            flowUserStateUseCase.source.flowUserState()
                .collect(LegacyWatchfaceCollector(this@LegacyWatchfaceDetailViewModel))
        }
    }

    /** Chime blocking */
    override fun onChimeSheetDismissed() {
        // Records shouldBlockChimeBottomSheet as true before the sheet is hidden.
        modifyUserAppStateUseCase.update(
            ModifyUserAppStateUseCase.Action.SetFlag("shouldBlockChimeBottomSheet", true)
        )
        // Always dismiss the sheet.
        hideChimeSheet()
    }

    override fun onChimeButtonPressed() {
        modifyUserAppStateUseCase.update(
            ModifyUserAppStateUseCase.Action.SetFlag("didUseChimePreviewButton", true)
        )
        // Two separate coroutines, so the preview job and the Started emit have no guaranteed
        // order.
        viewModelScope.launch(block = ChimePreviewJob(this, null))
        viewModelScope.launch {
            chimePlayEvents.emit(ChimePreviewStep.Started)
        }
    }

    /**
     * Example: with currentWatchfaceId "u1" and watchface.user.id "u1", a non-null draftChime url
     * wins; for another user or a null id, only chime?.url is used, giving null if that is missing
     * too.
     */
    override fun resolveWatchfaceName(watchface: Watchface): String? {
        // If we have a draft chime, then use that - otherwise we still need to display the synced one.
        val isViewingOwnDraft = currentWatchfaceId != null && currentWatchfaceId == watchface.user.id
        val correctChime = if (isViewingOwnDraft) watchface.draftChime else null

        return correctChime?.url ?: watchface.chime?.url
    }

    override fun hideChimeSheet() {
        // The emit runs in a launched coroutine, so the sheet may still report visible when this
        // returns.
        viewModelScope.launch {
            chimeSheetVisibleState.emit(false)
        }
    }

    override fun onUpdate() {}

    override fun onChimePlayStopped() {
        viewModelScope.launch {
            chimePlayEvents.emit(ChimePreviewStep.Stopped)
        }
    }
}
