package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.tasks.await

/**
 * The state of the first-run onboarding (OnboardingRootActivity and its step fragments, which share
 * it through the activity): the start pages, the watch that was detected or picked, and where the
 * flow is.
 */
class OnboardingViewModel(
    private val context: Context,
    private val remoteStoreReader: RemoteStoreReader,
    private val trackEventUseCase: TrackEventUseCase,
    private val flowUserStateUseCase: FlowUserStateUseCase,
    private val deviceRepository: DeviceRepositoryBase,
    val userAppStateRepository: UserAppStateRepository,
) : ViewModel() {
    val scope: CoroutineScope
        get() = viewModelScope

    val logger = Logger.withTag("Onboarding")

    private val _state = MutableStateFlow(OnboardingViewState())
    val state: StateFlow<OnboardingViewState> = _state

    /** The start page that the pager shows (kept here so that it survives recreation). */
    var activePageIndex = 0
        private set

    var navigationRequest: NavigationRequest = NavigationRequest.Cancelled
    var skipPremiumUpsell = false
    var hasCompletedLogin = false

    /** The watch that the user picked or that was detected; confirmTargetDevice saves it. */
    var targetDevice: ConnectedDevice? = null

    var watchConnectionState: WatchConnectionState = WatchConnectionState.NotConnected
        private set

    /** Whether the wearable network reports a reachable watch. */
    var hasDetectedDevices = false
        private set

    var authState: AuthState = AuthState.LoggedOut
        private set

    fun updateCurrentStartPage(index: Int) {
        activePageIndex = index
    }

    fun instrumentScreenIndex(index: Int) {
        trackEventUseCase.track(OnboardingStartPageViewed(index))
    }

    fun trackStep(event: OnboardingEvent) {
        trackEventUseCase.track(event)
    }

    fun getRemoteValue(param: RemoteStoreReader.Param): TypedValue3<*> = remoteStoreReader.readValue(param)

    /** Starts over: no picked watch and the start pages not loaded yet. */
    fun clearUserState() {
        targetDevice = null
        activePageIndex = 0
        _state.value = OnboardingViewState()
    }

    /** Loads the signed-in state and the watch that is saved already, and shows the start pages. */
    fun loadInitialState() {
        authState = flowUserStateUseCase.current()
        val saved = deviceRepository.getWatchDevice().takeUnless { it == DeviceCatalog.unknownDevice }
        _state.value =
            _state.value.copy(
                currentDeviceListing = saved,
                startViewState = StartViewState.Page(START_PAGE_COUNT),
            )
    }

    /** Asks the watch app to answer (its answer arrives through observeWatchConnection). */
    fun startWatchPing() {
        PingTask.sendPing(context)
    }

    /** Follows the ping answers until the caller's scope ends: an answer means the watch app is ready. */
    suspend fun observeWatchConnection(context: Context) {
        val answers =
            PingTask.status.updates.subscribe { answered ->
                if (answered) {
                    watchConnectionState = WatchConnectionState.ConnectedState.Ready
                } else if (watchConnectionState !is WatchConnectionState.ConnectedState) {
                    watchConnectionState =
                        if (hasDetectedDevices) WatchConnectionState.Detected else WatchConnectionState.NotConnected
                }
            }
        try {
            awaitCancellation()
        } finally {
            answers.dispose()
        }
    }

    /** Asks the wearable network which watches are reachable now. */
    suspend fun collectReachableNodes(context: Context) {
        val nodes = Wearable.getNodeClient(context).connectedNodes.await()
        hasDetectedDevices = nodes.isNotEmpty()
        if (hasDetectedDevices && watchConnectionState == WatchConnectionState.NotConnected) {
            watchConnectionState = WatchConnectionState.Detected
        }
    }

    /**
     * The AOSP steps need a signed-in user: the pairing step links the watch to the user's account
     * (registerAospDevice), so without one the flow signs in first (Connecting), as resolveNextDestination does.
     */
    fun hasRequiredPermissions(): Boolean = hasCompletedLogin || authState is AuthState.LoggedIn

    /** After the watch steps: sign in first, then the notification prompt. */
    fun resolveNextDestination(): NavigationRequest =
        if (!hasCompletedLogin && authState !is AuthState.LoggedIn) {
            NavigationRequest.Connecting
        } else {
            NavigationRequest.Scanning
        }

    /** Saves the picked watch as the user's watch. */
    fun confirmTargetDevice() {
        val device = checkNotNull(targetDevice) { "TargetDeviceListing must be set at time of confirmation" }
        deviceRepository.saveWatchDeviceId(device.id)
        logger.i { "Onboarding watch confirmed: ${device.name}" }
    }

    private companion object {
        const val START_PAGE_COUNT = 3
    }
}
