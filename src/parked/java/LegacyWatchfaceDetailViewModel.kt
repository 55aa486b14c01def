/*
 * Exposes event flows and lazily built state for the watch face detail screen, and mirrors user
 * state into two fields. Construction runs StartupLambda at once, then collects user states in
 * viewModelScope and rewrites both fields on each emission.
 */
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LegacyWatchfaceDetailViewModel(
    flowSyncEventsUseCase: FlowSyncEventsUseCase,
    shouldShowInterstitialAdForWatchfaceSyncUseCase: ShouldShowInterstitialAdForWatchfaceSyncUseCase,
    val getSystemTimeUseCase: TimeSourceHolder,
    val isFeatureFlagEnabledUseCase: FeatureFlagChecker,
    val flowUserStateUseCase: FlowUserStateUseCase,
    val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    val getUserAppStateUseCase: UserAppStateHolder,
    logger: Logger2,

    ) : BaseViewModel() {

    var hasSubscription = false
    var subscriptionTier: String? = null

    /**
     * Replay 0, two extra buffer slots and DROP_OLDEST mean emitting never suspends and new
     * collectors get no past events. A third unread event drops the oldest one, and the other two
     * flows work the same way.
     */
    val _syncEventsChannel = MutableSharedFlow<Unit>(0, 2, BufferOverflow.DROP_OLDEST)
    val _interstitialChannel = MutableSharedFlow<Unit>(0, 2, BufferOverflow.DROP_OLDEST)

    val _interstitialState = lazy(InterstitialLambda(this, 2))

    val _navigationChannel = MutableSharedFlow<Unit>(0, 2, BufferOverflow.DROP_OLDEST)

    val _watchfaceState = lazy(StateLambda(this))

    init {
        lazy(StartupLambda(this, 2)).value
        viewModelScope.launch {
            flowUserStateUseCase.userRepository.userStates().collect { userState ->
                hasSubscription = userState.isAuthenticated()
                subscriptionTier = userState.asLoggedIn()?.userId
            }
        }
    }

    override fun onCleared() = Unit

}
