package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Details for [Watchface]
 */
class WatchfaceDetailViewModel(
    private val fetchWatchfaceByIdUseCase: FetchWatchfaceByIdUseCase,
    private val stringResolver: StringResourceResolver,
    private val formatDateTimeUseCase: FormatDateTimeUseCase,
    private val formatCompactCountUseCase: CompactCountFormatter,
    private val generateWatchfacePermissionsUseCase: IosPermissions,
    private val fetchWatchfaceMediaUseCase: WatchfaceFailureHandler,
    private val getConnectedDeviceListingUseCase: ConnectedDeviceHolder,
    private val flowConnectedDeviceListingUseCase: FlowConnectedDeviceListingUseCase,
    private val flowUserStateUseCase: FlowUserStateUseCase,
    private val fetchUserFavoritesUseCase: FetchUserFavoritesUseCase,
    private val flowIsWatchfaceFavoritedUseCase: FlowIsWatchfaceFavoritedUseCase,
    private val flowUserFollowingUseCase: FlowUserFollowingUseCase,
    private val isFollowingUseCase: IsFollowingUseCase,
    private val fetchWatchfacesByUserUseCase: WatchfaceSubmitter,
    private val convertWatchfacesToProductsUseCase: WatchfaceListMapper,
    private val flowCurrentUserUseCase: FlowCurrentUserUseCase,
    private val trackEventUseCase: AnalyticsSink,
    private val resolveWatchfaceSyncCtaUseCase: WatchfaceSyncCtaResolver,
    private val createWatchfaceSyncActionUseCase: WatchfaceSyncChecker,
    private val executeWatchfaceSyncUseCase: ExecuteWatchfaceSyncUseCase,
    private val updateWatchfaceFavoriteStatusUseCase: UpdateWatchfaceFavoriteStatusUseCase,
    private val updateWatchfaceAuthorFollowStatusUseCase: FollowStatusInteractor,
    private val registerSuccessfulWatchfaceSyncUseCase: RegisterSuccessfulWatchfaceSyncUseCase,
    private val flowWatchfaceCommentCountUseCase: FlowWatchfaceCommentCountUseCase,
    private val flowWatchfaceSyncProgressUseCase: FlowWatchfaceSyncProgressUseCase,
    private val getSystemTimeUseCase: GetSystemTimeUseCase,
    private val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    private val getUserAppStateUseCase: GetUserAppStateUseCase,
    private val setWatchfaceSyncProgressUseCase: WatchfaceSyncProgressUseCase,
    private val registerAdShownUseCase: RegisterAdShownUseCase,
    private val fetchPricesForProductsUseCase: FetchPricesForProductsUseCase,
    private val claimWatchfacePurchaseUseCase: ClaimWatchfacePurchaseUseCase,
    private val getUserOwnsWatchfaceByIdUseCase: GetUserOwnsWatchfaceByIdUseCase,
    private val getFacerInternalAdUseCase: GetFacerInternalAdUseCase,
    private val isRiiiverAuthCompleteUseCase: IsRiiiverAuthCompleteUseCase,
    private val riiiverEnvironmentInfo: RiiiverEnvironmentInfo,
    private val getPlatformInfoUseCase: GetPlatformInfoUseCase,
    private val getWatchfaceWristSelfiesUseCase: GetWatchfaceWristSelfiesUseCase,
    private val updateWristSelfieLikeStatusUseCase: WristSelfieUseCase2,
    private val flowWristSelfieSocialDataUseCase: FlowWristSelfieSocialDataUseCase,
    private val logger: Logger2,
    private val flowAiFaceEditActionUseCase: FlowAiFaceEditActionUseCase,
    private val loadWatchfaceRenderDataUseCase: LoadWatchfaceRenderDataUseCase,
    private val acknowledgeAiCreationRevealUseCase: AcknowledgeAiCreationRevealUseCase,
    private val acknowledgeAiCreationOutcomeUseCase: AcknowledgeAiCreationOutcomeUseCase,
    private val flowPendingAiCreationRevealUseCase: FlowPendingAiCreationRevealUseCase,
    private val isOffline: Boolean,
    private val isPreviewMode: Boolean,
    private val aiFeatureConfig: AiFeatureConfig?,
    private val isAiEnabled: Boolean,
) : BaseViewModel(), ChimePreviewStep {

    private var fetchJob: Job? = null
    private var previewJob: Job? = null
    private var media: WatchfaceMedia? = null
    private var favoriteCount: Int = 0
    private var cachedWatchface: Watchface? = null
    private var referrerId: String? = null
    private var favoriteJob: Job? = null
    private var followJob: Job? = null
    private var commentCountJob: Job? = null
    private var syncProgressJob: Job? = null
    private var wristSelfieJob: Job? = null
    private var currentWatchfaceId: String? = null
    private var isSyncing: Boolean = false

    // The use case is invoked once, on first access, and that same result is returned afterwards.
    val aiFaceEditAction by lazy { flowAiFaceEditActionUseCase() }

    private val _aiRevealState = MutableStateFlow<WatchfaceDetailAiRevealState?>(null)
    val aiRevealState: StateFlow<WatchfaceDetailAiRevealState?> = _aiRevealState

    // replay 1 lets late subscribers get the latest state, and the helpers below copy it from
    // replayCache. DROP_OLDEST means emit never suspends.
    private val _state =
        MutableSharedFlow<WatchfaceDetailState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val state: SharedFlow<WatchfaceDetailState> by lazy { _state.asSharedFlow() }
    val loadedWatchface: SharedFlow<Watchface> by lazy { _loadedWatchface.asSharedFlow() }

    private val _moreFromCreator =
        MutableSharedFlow<List<WatchfaceProduct>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val moreFromCreator: SharedFlow<List<WatchfaceProduct>> by lazy { _moreFromCreator.asSharedFlow() }

    private val _wristSelfiesState =
        MutableSharedFlow<WristSelfiesState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val wristSelfiesState: SharedFlow<WristSelfiesState> = _wristSelfiesState

    // There is no replay, so an event emitted while nothing collects is dropped. With one slow
    // collector, a newer event replaces the one still buffered.
    private val _wristSelfieEvents =
        MutableSharedFlow<WristSelfieEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val _commentCount =
        MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val commentCount: SharedFlow<Int> by lazy { _commentCount.asSharedFlow() }

    private val _syncState =
        MutableSharedFlow<SyncState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val syncState: SharedFlow<SyncState> by lazy { _syncState.asSharedFlow() }

    private val _chimeSheetVisible =
        MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val chimeSheetVisibleFlow: SharedFlow<Boolean> by lazy { _chimeSheetVisible.asSharedFlow() }

    private val _chimeState =
        MutableSharedFlow<ChimeState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val chimeStateFlow: SharedFlow<ChimeState> by lazy { _chimeState.asSharedFlow() }

    // Navigation events have no replay. One emitted before the screen subscribes is lost, and only
    // the newest one waits for a slow collector.
    private val _navigationEvent = MutableSharedFlow<WatchfaceDetailNavigation>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val navigationEvent: SharedFlow<WatchfaceDetailNavigation> by lazy { _navigationEvent.asSharedFlow() }

    private val _favoriteState =
        MutableSharedFlow<FavoriteState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val favoriteState: SharedFlow<FavoriteState> by lazy { _favoriteState.asSharedFlow() }

    private val _infoSnackbarState =
        MutableSharedFlow<InfoSnackbarState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val infoSnackbarState: SharedFlow<InfoSnackbarState> by lazy { _infoSnackbarState.asSharedFlow() }

    // Seeded so that subscribers see Loading before any follow data arrives. tryEmit always
    // succeeds with a replay buffer and DROP_OLDEST.
    private val _followState =
        MutableSharedFlow<FollowState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
            .also { it.tryEmit(FollowState.Loading) }
    val followState: SharedFlow<FollowState> by lazy { _followState.asSharedFlow() }

    private val _adState =
        MutableSharedFlow<InterstitialAd.Request>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val adState: SharedFlow<InterstitialAd.Request> by lazy { _adState.asSharedFlow() }

    private var userState: UserState = UserState.Unknown

    private val pendingActions = mutableListOf<WatchfaceDetailAction>()
    private val pendingActionsMutex = Mutex()

    // This flow uses the default overflow strategy, so with a lagging subscriber emit can suspend.
    // That would hold up fetchJob before the sync progress collector is started.
    private val _loadedWatchface = MutableSharedFlow<Watchface>(replay = 1)

    private var syncCta: SyncCtaState = SyncCtaState.Hidden
    private var syncProgress: SyncProgress = SyncProgress.Idle

    private val syncTargetId: SharedFlow<String> by lazy { MutableSharedFlow<String>(replay = 1) }

    private val _detailMode =
        MutableSharedFlow<DetailMode>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val detailMode: SharedFlow<DetailMode> = _detailMode

    // userState is Unknown until the first value arrives. A CTA resolved before then sees Unknown.
    init {
        viewModelScope.launch {
            flowUserStateUseCase().collect { userState = it }
        }
    }

    private suspend fun onWatchfaceLoaded(result: DataResult.Success<Watchface>) {
        val deviceListing = getConnectedDeviceListingUseCase.repository.currentListing()
        updateSyncCta(result.value)
        val watchface = result.value
        favoriteCount = watchface.favoriteCount
        cachedWatchface = watchface
        // The auth check runs only when resolveRiiiverId returns non-null. With no cached watch
        // face or no keys it is skipped and reported as false.
        val isRiiiverAuthComplete = if (resolveRiiiverId() == null) {
            false
        } else {
            isRiiiverAuthCompleteUseCase()
        }

        val style = FormatDateTimeUseCase.Style.FULL_SHORTENED_MONTH
        val timeStamp = watchface.createdAt
        val createdDate = when (style) {
            FormatDateTimeUseCase.Style.FULL_SHORTENED_MONTH -> {
                // The date uses the device's current zone, so a creation time late in the UTC day
                // can show the next day in zones ahead of UTC.
                val dateTime = timeStamp.toLocalDateTime(TimeZone.currentSystemDefault())
                val monthNames = arrayOf(
                    "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
                )
                // monthNumber is 1-based, hence the -1. Month 1, day 5 gives "Jan 5, " followed by
                // the year.
                monthNames[dateTime.monthNumber - 1] + " " + dateTime.dayOfMonth + ", " + dateTime.year
            }
        }
        val formattedFavoriteCount = formatCompactCountUseCase(favoriteCount)
        val formattedDownloadCount = formatCompactCountUseCase(watchface.downloadCount)

        val featureSet = watchface.features.toSet()
        // Only rules for features the watch face has are kept, in permissionRules order. Each rule
        // gets the full feature set, so a permission can depend on other features, and hidden
        // results are dropped.
        val permissions = generateWatchfacePermissionsUseCase.permissionRules.asSequence()
            .filter { rule -> rule.feature in featureSet }
            .map { rule -> rule.toPermission(featureSet) }
            .filter { permission -> permission.isVisible }
            .toList()

        _state.emit(
            WatchfaceDetailState.Success(
                watchface,
                createdDate,
                formattedFavoriteCount,
                formattedDownloadCount,
                permissions,
                deviceListing,
                null,
                MediaState.LOADING,
                media,
                isRiiiverAuthComplete,
            )
        )
    }

    private suspend fun handleWristSelfieLikeResult(
        result: DataResult<*>,
        isLiked: Boolean,
        wristSelfieId: String,
    ) {
        when (result) {
            is DataResult.Success -> {
                // Only a successful like emits an event; a successful unlike stays silent.
                if (isLiked) {
                    _wristSelfieEvents.emit(WristSelfieEvent.Liked(wristSelfieId))
                }
            }
            is DataResult.Failure -> {
                val error = result.error
                // A sign-in failure gets a dedicated snackbar; every other error shows its
                // resolved message.
                if (error is WristSelfieUseCase2.SignInRequired) {
                    showSignInSnackbar()
                } else {
                    showSnackbar(error.message(stringResolver))
                }
            }
        }
    }

    private suspend fun handleSyncAction(action: WatchfaceSyncAction, watchface: Watchface) {
        when (action) {
            is WatchfaceSyncAction.Execute -> executeSync(watchface)
            is WatchfaceSyncAction.Riiiver -> {
                // Marked as syncing and Preparing before navigating away, so the state is already
                // set when the screen leaves.
                isSyncing = true
                setSyncProgress(watchface.id, SyncProgress.Preparing)
                _navigationEvent.emit(WatchfaceDetailNavigation.OpenRiiiver)
            }
            is WatchfaceSyncAction.OpenLink -> openSyncLink(watchface, action.url, action.source)
            is WatchfaceSyncAction.ShowAd -> _adState.emit(action.ad)
            is WatchfaceSyncAction.None -> Unit
        }
    }

    // No-op before a watch face is cached. The CTA is recomputed but not emitted from here.
    private suspend fun resetSyncState() {
        val watchface = cachedWatchface ?: return
        syncCta = resolveSyncCta(watchface)
        setSyncProgress(watchface.id, SyncProgress.Idle)
    }

    private suspend fun updateMediaState(mediaState: MediaState) {
        // This is a no-op unless the latest state is Success, so media updates during Loading or
        // Error are dropped.
        val current = _state.replayCache.firstOrNull()
        if (current is WatchfaceDetailState.Success) {
            _state.emit(current.copy(mediaState = mediaState))
        }
    }

    // pendingActions is only touched under pendingActionsMutex.
    private suspend fun addPendingAction(action: WatchfaceDetailAction) {
        pendingActionsMutex.withLock {
            pendingActions.add(action)
        }
    }

    // Removes every equal entry, so an action added twice is cleared by a single call.
    private suspend fun removePendingAction(action: WatchfaceDetailAction) {
        pendingActionsMutex.withLock {
            pendingActions.removeAll { it == action }
        }
    }

    // The count is kept as a raw number and formatted again on each change. For example, 999 plus
    // 1 is passed to the compact formatter as 1000.
    private suspend fun adjustFavoriteCount(delta: Int) {
        favoriteCount += delta
        val current = _state.latestValue()
        if (current is WatchfaceDetailState.Success) {
            _state.emit(current.copy(favoriteCount = formatCompactCountUseCase(favoriteCount)))
        }
    }

    // Removed watch faces stay visible to users who own them.
    private suspend fun checkAvailability(watchface: Watchface): Boolean {
        if (!watchface.isRemoved) {
            return true
        }
        if (getUserOwnsWatchfaceByIdUseCase(watchface.id)) {
            return true
        }
        // A null or unknown removalReason falls through to the generic message.
        val message = when (watchface.removalReason) {
            "user-deleted" -> "Sorry, this watch face was deleted by the designer"
            "brand-partner-flagged", "dmca-rejected" ->
                "Sorry, this watch face was taken down due to copyright/trademark infringement"
            else -> "Sorry, this watch face is no longer available"
        }
        // The caller stops on false without emitting Success, so the screen state stays Loading
        // behind this navigation.
        _navigationEvent.emit(WatchfaceDetailNavigation.ShowUnavailable(message))
        return false
    }

    // The outcome is acknowledged first, then the reveal, and the first failure is returned as is.
    // State and navigation change only when both succeed. If the second call fails, the first has
    // already been applied.
    suspend fun acknowledgeAiCreationReveal(reveal: WatchfaceDetailAiRevealState): DataResult<Unit> {
        val outcome = acknowledgeAiCreationOutcomeUseCase(reveal)
        if (outcome is DataResult.Failure) {
            return outcome
        }
        val acknowledged = acknowledgeAiCreationRevealUseCase(reveal)
        if (acknowledged is DataResult.Failure) {
            return acknowledged
        }
        _aiRevealState.value = reveal
        _navigationEvent.emit(WatchfaceDetailNavigation.ShowAiCreationReveal(reveal))
        return DataResult.Success(Unit)
    }

    // No-op until a watch face is cached. It acts on the last resolved syncCta.
    fun onSyncClicked() {
        viewModelScope.launch {
            val watchface = cachedWatchface ?: return@launch
            handleSyncAction(createWatchfaceSyncActionUseCase(watchface, syncCta), watchface)
        }
    }

    private suspend fun resolveSyncCta(watchface: Watchface): SyncCtaState {
        val result = resolveWatchfaceSyncCtaUseCase(watchface, userState, syncTargetId.latestValue())
        return when (result) {
            is SyncCtaResult.Sync -> SyncCtaState.Sync
            is SyncCtaResult.Hidden -> SyncCtaState.Hidden
            is SyncCtaResult.Syncing -> SyncCtaState.Syncing
            is SyncCtaResult.Synced -> SyncCtaState.Synced
            is SyncCtaResult.Unsupported ->
                SyncCtaState.Unsupported(stringResolver.get(result.message), result.detail)
            is SyncCtaResult.Purchase.Paid -> SyncCtaState.Purchase.Paid(result.offer)
            is SyncCtaResult.Purchase.Claim -> SyncCtaState.Purchase.Claim(result.offer)
            is SyncCtaResult.Message -> SyncCtaState.Message(stringResolver.get(result.message))
        }
    }

    fun emitInfoSnackbarState(state: InfoSnackbarState) {
        viewModelScope.launch {
            _infoSnackbarState.emit(state)
        }
    }

    // Only a loaded Success state can carry the sign-in snackbar; otherwise nothing is shown.
    private suspend fun showSignInSnackbar() {
        val current = _state.replayCache.firstOrNull()
        if (current is WatchfaceDetailState.Success) {
            _state.emit(current.copy(snackbar = SnackbarMessage.SignInRequired))
        }
    }

    fun showSnackbar(message: String) {
        val snackbar = SnackbarMessage.Text(message)
        viewModelScope.launch {
            // The current state is read when the coroutine runs, not when showSnackbar is called.
            // It has no effect unless that state is Success.
            val current = _state.replayCache.firstOrNull()
            if (current is WatchfaceDetailState.Success) {
                _state.emit(current.copy(snackbar = snackbar))
            }
        }
    }

    private suspend fun updateSyncCta(watchface: Watchface) {
        syncCta = resolveSyncCta(watchface)
        emitSyncState()
    }

    private suspend fun emitSyncState() {
        _syncState.emit(SyncState(syncCta, syncProgress))
    }

    // This cancels the jobs bound to the previous watch face and resets follow and wrist selfie
    // state before anything new starts. With replay 1 and DROP_OLDEST, tryEmit never fails, so the
    // resets happen synchronously.
    fun fetchWatchface(watchfaceId: String) {
        fetchJob?.cancel()
        previewJob?.cancel()
        _detailMode.tryEmit(if (isPreviewMode) DetailMode.Preview else DetailMode.Standard)
        currentWatchfaceId = watchfaceId
        syncProgressJob?.cancel()
        wristSelfieJob?.cancel()
        _wristSelfiesState.tryEmit(WristSelfiesState.Loading)
        commentCountJob?.cancel()
        _followState.tryEmit(FollowState.Loading)
        // This runs apart from fetchJob and is never cancelled. onWatchfaceLoaded reads whatever
        // media holds at that moment, which can still be null if this call has not finished yet.
        viewModelScope.launch {
            media = fetchWatchfaceMediaUseCase(watchfaceId)
        }
        fetchJob = viewModelScope.launch {
            _state.emit(WatchfaceDetailState.Loading)
            val result = fetchWatchfaceByIdUseCase(watchfaceId)
            // A newer fetchWatchface call cancels this job. Stopping here keeps a result that
            // arrives after cancellation from reaching the shared state.
            ensureActive()
            when (result) {
                is DataResult.Success -> {
                    // Ignore results for a watch face that is no longer the requested one.
                    if (currentWatchfaceId != watchfaceId) {
                        return@launch
                    }
                    val watchface = result.value
                    cachedWatchface = watchface
                    if (!checkAvailability(watchface)) {
                        return@launch
                    }
                    followJob?.cancel()
                    followJob = viewModelScope.launch {
                        flowUserFollowingUseCase(watchfaceId).collect { _followState.emit(it) }
                    }
                    // This emits the Success state and resets favoriteCount from the server value.
                    // It runs before the favorite collector starts, so adjustFavoriteCount finds a
                    // Success to update and applies each delta to the fresh count.
                    onWatchfaceLoaded(result)

                    if (isPreviewMode) {
                        previewJob = viewModelScope.launch {
                            loadWatchfaceRenderDataUseCase(watchface)
                        }
                    }
                    commentCountJob?.cancel()
                    commentCountJob = viewModelScope.launch {
                        flowWatchfaceCommentCountUseCase(watchface.id).collect { _commentCount.emit(it) }
                    }
                    favoriteJob?.cancel()
                    favoriteJob = viewModelScope.launch {
                        // onFavoriteStateChanged must run before this emit, because it compares
                        // the new value with the one still in the replay cache. Emitting first
                        // would make the two always equal, so no favorite toggle would ever change
                        // the count.
                        flowIsWatchfaceFavoritedUseCase(watchfaceId).collect { favorite ->
                            onFavoriteStateChanged(watchfaceId, favorite)
                            _favoriteState.emit(favorite)
                        }
                    }
                    val creatorUserId = watchface.creatorUserId
                    if (creatorUserId != null) {
                        viewModelScope.launch {
                            val watchfaces = fetchWatchfacesByUserUseCase(creatorUserId)
                            _moreFromCreator.emit(convertWatchfacesToProductsUseCase(watchfaces))
                        }
                    }
                    _loadedWatchface.emit(watchface)

                    syncProgressJob?.cancel()
                    wristSelfieJob?.cancel()
                    syncProgressJob = viewModelScope.launch {
                        // Progress is stored and then emitted together with the current CTA as one
                        // SyncState.
                        flowWatchfaceSyncProgressUseCase(watchface.id).collect { progress ->
                            syncProgress = progress
                            emitSyncState()
                        }
                    }
                }
                is DataResult.Failure -> {
                    // A failure for a watch face that is no longer requested must not replace the
                    // state of the newer one.
                    if (currentWatchfaceId != watchfaceId) {
                        return@launch
                    }
                    _state.emit(WatchfaceDetailState.Error(result.error.message(stringResolver)))
                }
            }
        }
        // Resolves the CTA again on every change in the connected device listing. It uses
        // whichever watch face is cached at that time and does nothing before the first load.
        viewModelScope.launch {
            flowConnectedDeviceListingUseCase().collect {
                cachedWatchface?.let { watchface -> updateSyncCta(watchface) }
            }
        }
    }

    // The value for the last Riiiver key wins; a key without a value yields "".
    private fun resolveRiiiverId(): String? {
        val watchface = cachedWatchface
        var riiiverId: String? = null
        if (watchface != null) {
            val keys = watchface.riiiverKeys
            if (keys != null) {
                for (key in keys) {
                    val configuration = riiiverEnvironmentInfo.configuration
                    // The environment decides which id table is read for each key.
                    riiiverId = if (configuration.environment == RiiiverConfiguration.Environment.PRODUCTION) {
                        RiiiverConfiguration.productionIds[key]
                    } else {
                        RiiiverConfiguration.developmentIds[key]
                    } ?: ""
                }
            }
        }
        return riiiverId
    }

    private fun onFavoriteStateChanged(watchfaceId: String, favorite: FavoriteState) {
        val previous = _favoriteState.latestValue()
        // Only a change between two different non-Loading kinds moves the count. The first value
        // (previous null) and any change out of Loading keep the server count. For example,
        // Favorited after another non-Loading state gives +1, and Loading then Favorited gives 0.
        // Kinds are compared by class, so two values of the same class never count as a change.
        if (previous != null && previous.javaClass != favorite.javaClass && previous !is FavoriteState.Loading) {
            viewModelScope.launch {
                adjustFavoriteCount(if (favorite is FavoriteState.Favorited) 1 else -1)
            }
        }
    }

    fun shareWatchface(message: String) {
        val watchface = cachedWatchface ?: return
        viewModelScope.launch {
            _navigationEvent.emit(WatchfaceDetailNavigation.Share(watchface, message))
        }
    }

    // Registration is launched and not awaited, so the caller continues before it completes.
    fun onSyncSucceeded(watchfaceId: String, platform: Platform) {
        getSystemTimeUseCase.clock.now().toEpochMilliseconds()
        viewModelScope.launch {
            registerSuccessfulWatchfaceSyncUseCase(watchfaceId, platform)
        }
    }

    private suspend fun setSyncProgress(watchfaceId: String, progress: SyncProgress) {
        // isSyncing stays true only for Preparing and Syncing. Every other progress value clears
        // it; this method never sets it.
        if (progress != SyncProgress.Preparing && progress != SyncProgress.Syncing) {
            isSyncing = false
        }
        setWatchfaceSyncProgressUseCase(watchfaceId, progress)
    }

    private suspend fun openSyncLink(watchface: Watchface, url: String, source: String) {
        trackEventUseCase(SyncLinkOpenedEvent(url, source))
        setSyncProgress(watchface.id, SyncProgress.Redirected)
        _navigationEvent.emit(WatchfaceDetailNavigation.OpenLink(url))
    }

    private suspend fun executeSync(watchface: Watchface) {
        isSyncing = false
        trackEventUseCase(SyncStartedEvent(watchface.id))
        setSyncProgress(watchface.id, SyncProgress.Executing)

        // On an iOS host the host performs the sync. Elsewhere the result is decided here, from
        // whether the connected device's platform is among the watch face's platforms. Both sides
        // are turned into strings, and only an exact match counts.
        val platformInfo = executeWatchfaceSyncUseCase.getPlatformInfoUseCase.repository.platformInfo()
        val syncResult = if (platformInfo.os == HostOs.Ios) {
            executeWatchfaceSyncUseCase.syncOnHost(watchface)
        } else {
            val connectedDevice =
                executeWatchfaceSyncUseCase.getConnectedDeviceListingUseCase.repository.currentListing().device
            val supportedPlatforms = watchface.platforms.map { it.toWebPlatformString() }
            val platform = connectedDevice.platform
            if (!supportedPlatforms.contains(platform.convertToApiCompatibleString())) {
                SyncResult.PlatformUnavailable
            } else {
                SyncResult.RequiresPlatform(platform)
            }
        }

        when (syncResult) {
            is SyncResult.WatchOs -> {
                _navigationEvent.emit(WatchfaceDetailNavigation.OpenPlatformSync(watchface, Platform.WATCH_OS))
            }
            is SyncResult.Success -> {
                onSyncSucceeded(watchface.id, Platform.WEAR)
                setSyncProgress(watchface.id, SyncProgress.Idle)
                updateSyncCta(watchface)
            }
            is SyncResult.Failure -> {
                trackSyncFailure(watchface.id, syncResult.reason)
                setSyncProgress(watchface.id, SyncProgress.Idle)
                showSnackbar(syncResult.error.message(stringResolver))
            }
            is SyncResult.RequiresPlatform -> {
                _navigationEvent.emit(WatchfaceDetailNavigation.OpenPlatformSync(watchface, syncResult.platform))
            }
            is SyncResult.PlatformUnavailable -> {
                val minSeverity = logger.config.minSeverity
                val severity = LogSeverity.Error
                if (minSeverity <= severity) {
                    logger.log(
                        severity,
                        logger.tag,
                        "Platform unavailable for sync. This should not happen since the sync CTA should be hidden. Watchface ID: " +
                            watchface.id,
                        null,
                    )
                }
            }
        }
    }

    fun trackSyncFailure(watchfaceId: String, failureReason: String) {
        trackEventUseCase(SyncFailedEvent(watchfaceId, failureReason))
    }

    override fun chimeState(): SharedFlow<ChimeState> = chimeStateFlow

    // The block flag is written before the sheet is dismissed.
    override fun onBlockChimeSheet() {
        modifyUserAppStateUseCase(ModifyUserAppStateUseCase.Action.SetFlag("shouldBlockChimeBottomSheet", true))
        dismissChimeSheet()
    }

    // The flag is written synchronously, before the sheet is hidden and the preview state is
    // emitted.
    override fun onChimePreviewClicked() {
        modifyUserAppStateUseCase(ModifyUserAppStateUseCase.Action.SetFlag("didUseChimePreviewButton", true))
        viewModelScope.launch {
            _chimeSheetVisible.emit(false)
        }
        viewModelScope.launch {
            _chimeState.emit(ChimeState.Preview)
        }
    }

    override fun chimeTheme(): ChimePreviewStep.Theme = ChimePreviewStep.Theme.DARK

    override fun isChimeSheetVisible(): SharedFlow<Boolean> = chimeSheetVisibleFlow

    // The creator sees their own image when one is available.
    override fun chimePreviewImageUrl(watchface: Watchface): String? {
        val userId = userState.signedInUser()?.userId
        val isOwner = userId != null && userId == watchface.creator.id
        val ownerImage = if (isOwner) watchface.ownerImage else null
        // Falls back to the watch face image when there is no owner image or it has no url, and
        // returns null if neither exists.
        if (ownerImage != null) {
            val url = ownerImage.url
            if (url != null) {
                return url
            }
        }
        return watchface.image?.url
    }

    override fun onChimeSheetOpened() {
        viewModelScope.launch {
            _chimeSheetVisible.emit(true)
        }
    }

    override fun dismissChimeSheet() {
        viewModelScope.launch {
            _chimeSheetVisible.emit(false)
        }
    }

    override fun onChimeSheetClosed() {}
}
