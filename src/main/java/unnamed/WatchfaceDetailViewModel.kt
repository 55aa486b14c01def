/*
 * Drives the watch face detail screen. fetchWatchface loads a face by id and checks that it is
 * still available. It then builds a Success state and starts collectors for follow status, comment
 * count, favourite status, the creator's other faces and sync progress. Each screen stream is a
 * replay-1 shared flow, so a new collector gets the latest value at once; navigation events have
 * no replay. Mutable fields such as cachedWatchface, currentWatchfaceId, syncCta and syncProgress
 * are shared by the launched coroutines, and results for an id other than currentWatchfaceId are
 * dropped. Sync clicks turn the cached face and current CTA into an action that executes,
 * redirects or does nothing.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Details for [Watchface]
 */
class WatchfaceDetailViewModel(
    private val fetchWatchfaceByIdUseCase: FetchWatchfaceByIdUseCase,
    private val stringResolver: StringResourceResolver,
    private val generateWatchfacePermissionsUseCase: IosPermissions,
    private val fetchWatchfaceMediaUseCase: WatchfaceFailureHandler,
    private val getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
    private val flowConnectedDeviceListingUseCase: FlowConnectedDeviceListingUseCase,
    private val flowUserStateUseCase: FlowUserStateUseCase,
    private val flowIsWatchfaceFavoritedUseCase: FlowIsWatchfaceFavoritedUseCase,
    private val flowUserFollowingUseCase: FlowUserFollowingUseCase,
    private val fetchWatchfacesByUserUseCase: WatchfaceSubmitter,
    private val convertWatchfacesToProductsUseCase: WatchfaceListMapper,
    private val trackEventUseCase: AnalyticsSink,
    private val resolveWatchfaceSyncCtaUseCase: WatchfaceSyncCtaResolver,
    private val createWatchfaceSyncActionUseCase: WatchfaceSyncChecker,
    private val executeWatchfaceSyncUseCase: ExecuteWatchfaceSyncUseCase,
    private val updateWatchfaceFavoriteStatusUseCase: UpdateWatchfaceFavoriteStatusUseCase,
    private val updateWatchfaceAuthorFollowStatusUseCase: FollowStatusInteractor,
    private val registerSuccessfulWatchfaceSyncUseCase: RegisterSuccessfulWatchfaceSyncUseCase,
    private val flowWatchfaceCommentCountUseCase: FlowWatchfaceCommentCountUseCase,
    private val flowWatchfaceSyncProgressUseCase: FlowWatchfaceSyncProgressUseCase,
    private val getSystemTimeUseCase: SystemTimeDataSource,
    private val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    private val setWatchfaceSyncProgressUseCase: WatchfaceSyncProgressUseCase,
    private val getUserOwnsWatchfaceByIdUseCase: GetUserOwnsWatchfaceByIdUseCase,
    private val logger: Logger,
) : BaseViewModel(), ChimePreviewStep {

    // Job that loads the face. It is cancelled at the start of each fetchWatchface, so only the
    // newest request can emit.
    private var fetchJob: Job? = null
    // Media for the current face, written by a separate coroutine in fetchWatchface only while its
    // id still matches. It is null until that finishes and is copied into the Success state as it
    // stands at that moment.
    private var media: List<ParseWatchfaceMedia>? = null
    // Raw favourite total behind the formatted count in the Success state. It starts from the
    // fetched face and is then moved by adjustFavoriteCount.
    private var favoriteCount: Int = 0
    // Last fetched face. It is set before the availability check, so it holds a face even when
    // that face is shown as unavailable. Methods that need a face return early while it is null.
    private var cachedWatchface: Watchface? = null
    private var referrerId: String? = null
    private var favoriteJob: Job? = null
    private var followJob: Job? = null
    private var commentCountJob: Job? = null
    private var syncProgressJob: Job? = null
    private var wristSelfieJob: Job? = null
    // Id from the latest fetchWatchface call. Coroutines compare their own id against it to drop
    // results for an earlier request.
    private var currentWatchfaceId: String? = null
    private var isSyncing: Boolean = false
    private var deviceListingJob: Job? = null

    // With replay 1 and DROP_OLDEST, emit never suspends and replayCache holds only the newest
    // state. The copy-based updates below read that cache.
    private val _state =
        MutableSharedFlow<WatchfaceDetailState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val state: SharedFlow<WatchfaceDetailState> by lazy { _state.asSharedFlow() }
    // by lazy matters here because _loadedWatchface is declared further down; the lazy read
    // happens only after construction has finished.
    val loadedWatchface: SharedFlow<Watchface> by lazy { _loadedWatchface.asSharedFlow() }

    private val _moreFromCreator =
        MutableSharedFlow<List<WatchfaceProduct>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val moreFromCreator: SharedFlow<List<WatchfaceProduct>> by lazy { _moreFromCreator.asSharedFlow() }

    private val _commentCount =
        MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val commentCount: SharedFlow<Int> by lazy { _commentCount.asSharedFlow() }

    private val _syncState =
        MutableSharedFlow<WatchfaceSyncState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val syncState: SharedFlow<WatchfaceSyncState> by lazy { _syncState.asSharedFlow() }

    private val _chimeSheetVisible =
        MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val chimeSheetVisibleFlow: SharedFlow<Boolean> by lazy { _chimeSheetVisible.asSharedFlow() }

    private val _chimeState =
        MutableSharedFlow<ChimeState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val chimeStateFlow: SharedFlow<ChimeState> by lazy { _chimeState.asSharedFlow() }

    // Has no replay, so events reach only current collectors. The one extra buffer slot lets emit
    // return without suspending, and the older pending event is dropped when a second one arrives.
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

    // Seeded with the loading state at construction, so collectors see loading before any follow
    // data exists.
    private val _followState =
        MutableSharedFlow<FollowState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
            .also { it.tryEmit(FollowState.FollowStateLoading) }
    internal val followState: SharedFlow<FollowState> by lazy { _followState.asSharedFlow() }

    private var userState: AuthState? = null

    // Unlike the other flows it keeps the default SUSPEND overflow, so emit can wait while a
    // collector has not yet taken the previous face.
    private val _loadedWatchface = MutableSharedFlow<Watchface>(replay = 1)

    // Last resolved CTA. onSyncClicked reads it to choose the action, and it is paired with
    // syncProgress in every WatchfaceSyncState.
    private var syncCta: SyncCtaState = SyncCtaState.Hidden
    // Latest value from the sync-progress collector started in fetchWatchface.
    private var syncProgress: SyncProgress = SyncProgress.Idle


    // userState is null until the first value arrives. A CTA resolved before then sees none.
    init {
        // The collector runs for the whole life of viewModelScope and keeps userState current for
        // CTA, favourite and chime checks.
        viewModelScope.launch {
            flowUserStateUseCase().collect { userState = it }
        }
    }

    // Reads the connected watch first and resolves the CTA, emitting it on syncState, before the
    // page state is built.
    private suspend fun onWatchfaceLoaded(result: FetchResult.Success<Watchface>) {
        val deviceListing = getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice()
        updateSyncCta(result.value)
        val watchface = result.value
        favoriteCount = watchface.favoriteCount
        cachedWatchface = watchface

        val timeStamp = watchface.createdAt
        // Converted in the device's current time zone, so the day shown can differ from the UTC
        // day.
        val dateTime = timeStamp.toLocalDateTime(TimeZone.currentSystemDefault())
        val monthNames = arrayOf(
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
        )
        // monthNumber is 1-based, hence the minus one. For example, a local date of 5 March 2023
        // gives "Mar 5, 2023".
        val createdDate = monthNames[dateTime.monthNumber - 1] + " " + dateTime.dayOfMonth + ", " + dateTime.year
        val formattedFavoriteCount = CompactCountFormatter.formatCompact(favoriteCount)
        val formattedDownloadCount = CompactCountFormatter.formatCompact(watchface.syncCount)

        val featureSet = watchface.featureList.toSet()
        // Only the permissions that cover a feature the watch face has are kept, in their order.
        val permissions = generateWatchfacePermissionsUseCase.permissions
            .filter { permission -> permission.features.any { it in featureSet } }

        // The snackbar slot starts empty and media starts as loading. The media field holds
        // whatever the media coroutine has stored so far.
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
            )
        )
    }

    // WatchfaceSyncAction.None makes the click a no-op.
    private suspend fun handleSyncAction(action: WatchfaceSyncAction, watchface: Watchface) {
        when (action) {
            is WatchfaceSyncAction.Execute -> executeSync(watchface)
            is WatchfaceSyncAction.OpenLink -> openSyncLink(watchface, action.url, action.source)
            is WatchfaceSyncAction.None -> Unit
        }
    }

    // Recomputes the CTA without emitting it, then stores idle progress for the face. Does nothing
    // before a face is cached.
    private suspend fun resetSyncState() {
        val watchface = cachedWatchface ?: return
        syncCta = resolveSyncCta(watchface)
        setSyncProgress(watchface.id, SyncProgress.Idle)
    }

    // Only a Success state can carry a media state; Loading and Error states are left as they are.
    private suspend fun updateMediaState(mediaState: MediaState) {
        val current = _state.replayCache.firstOrNull()
        if (current is WatchfaceDetailState.Success) {
            _state.emit(current.copy(mediaState = mediaState))
        }
    }

    // The counter changes even when no Success state is shown, so later emits carry the right
    // total. For example, 999 plus 1 stores 1000 and then formats it.
    private suspend fun adjustFavoriteCount(delta: Int) {
        favoriteCount += delta
        val current = _state.replayCache.lastOrNull()
        if (current is WatchfaceDetailState.Success) {
            _state.emit(current.copy(favoriteCount = CompactCountFormatter.formatCompact(favoriteCount)))
        }
    }

    // Removed watch faces stay visible to users who own them.
    private suspend fun checkAvailability(watchface: Watchface): Boolean {
        // A face that is not deleted is always available.
        if (!watchface.isDeleted) {
            return true
        }
        // Ownership is checked only for deleted faces.
        if (getUserOwnsWatchfaceByIdUseCase(watchface)) {
            return true
        }
        // A null or unknown deleteReason falls through to the generic message.
        val message = when (watchface.deleteReason) {
            "user-deleted" -> "Sorry, this watch face was deleted by the designer"
            "brand-partner-flagged", "dmca-rejected" ->
                "Sorry, this watch face was taken down due to copyright/trademark infringement"
            else -> "Sorry, this watch face is no longer available"
        }
        // Returning false stops fetchWatchface before any Success state or collector is set up, so
        // the page state stays Loading.
        _navigationEvent.emit(WatchfaceDetailNavigation.ShowUnavailable(message))
        return false
    }

    // The action is built from the cached face and the CTA as last resolved. A click before a face
    // has loaded is ignored.
    fun onSyncClicked() {
        viewModelScope.launch {
            val watchface = cachedWatchface ?: return@launch
            handleSyncAction(createWatchfaceSyncActionUseCase(watchface, syncCta), watchface)
        }
    }

    // Maps each use case result to one UI state. Unsupported and Message keys are resolved to text
    // here, and Purchase variants keep their offer. userState is passed as is and may still be
    // null.
    private suspend fun resolveSyncCta(watchface: Watchface): SyncCtaState {
        val result = resolveWatchfaceSyncCtaUseCase(watchface, userState)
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

    // Launched so that callers that do not suspend can emit.
    fun emitInfoSnackbarState(state: InfoSnackbarState) {
        viewModelScope.launch {
            _infoSnackbarState.emit(state)
        }
    }

    // Like showSnackbar, it only changes a Success state.
    private suspend fun showSignInSnackbar() {
        val current = _state.replayCache.firstOrNull()
        if (current is WatchfaceDetailState.Success) {
            _state.emit(current.copy(snackbar = SnackbarMessage.SignInRequired))
        }
    }

    // Applied only if the state is Success when the coroutine runs; otherwise the message is
    // dropped.
    fun showSnackbar(message: String) {
        val snackbar = SnackbarMessage.Text(message)
        viewModelScope.launch {
            val current = _state.replayCache.firstOrNull()
            if (current is WatchfaceDetailState.Success) {
                _state.emit(current.copy(snackbar = snackbar))
            }
        }
    }

    // Every change to syncCta made here is pushed to syncState together with the current progress.
    private suspend fun updateSyncCta(watchface: Watchface) {
        syncCta = resolveSyncCta(watchface)
        emitSyncState()
    }

    private suspend fun emitSyncState() {
        _syncState.emit(WatchfaceSyncState(syncCta, syncProgress))
    }

    // Cancels the jobs tied to the previous face, then runs the media load and the face fetch in
    // parallel. Collectors for follow status, comment count, favourites and sync progress start
    // only after the face has loaded and is available.
    fun fetchWatchface(watchfaceId: String) {
        fetchJob?.cancel()
        currentWatchfaceId = watchfaceId
        syncProgressJob?.cancel()
        wristSelfieJob?.cancel()
        commentCountJob?.cancel()
        // tryEmit cannot fail here because the flow drops the oldest value on overflow.
        _followState.tryEmit(FollowState.FollowStateLoading)
        // No job tracks this media load, so it is never cancelled; the id check keeps a stale
        // result from overwriting media.
        viewModelScope.launch {
            val loadedMedia = fetchWatchfaceMediaUseCase.loadWatchface(watchfaceId)
            if (currentWatchfaceId == watchfaceId) {
                media = loadedMedia
            }
        }
        fetchJob = viewModelScope.launch {
            // Loading is emitted first so the screen drops the previous face right away.
            _state.emit(WatchfaceDetailState.Loading)
            val result = fetchWatchfaceByIdUseCase.fetchWatchface(watchfaceId)
            // Throws CancellationException if a newer fetch cancelled this job during the request,
            // so nothing below emits.
            ensureActive()
            when (result) {
                is FetchResult.Success -> {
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
                        flowUserFollowingUseCase(watchface.user.id).collect { _followState.emit(it) }
                    }
                    // Emits the Success state after the follow collector has started.
                    onWatchfaceLoaded(result)

                    commentCountJob?.cancel()
                    commentCountJob = viewModelScope.launch {
                        flowWatchfaceCommentCountUseCase(watchface).collect { _commentCount.emit(it) }
                    }
                    favoriteJob?.cancel()
                    // Clearing the replay means onFavoriteStateChanged finds no previous value for
                    // the new face. It cannot compare the first new value with the old face's
                    // state and shift the count.
                    _favoriteState.resetReplayCache()
                    favoriteJob = viewModelScope.launch {
                        // onFavoriteStateChanged runs before the emit because it compares against
                        // the value still in replayCache.
                        flowIsWatchfaceFavoritedUseCase(watchfaceId).collect { favorite ->
                            onFavoriteStateChanged(watchfaceId, favorite)
                            _favoriteState.emit(favorite)
                        }
                    }
                    val creatorUserId = watchface.user.id
                    // Not tracked by a job. It asks for up to 20 faces, and a failed call becomes
                    // an empty list.
                    viewModelScope.launch {
                        val watchfaces = fetchWatchfacesByUserUseCase.submitWatchface(creatorUserId, 20).getOrNull().orEmpty()
                        _moreFromCreator.emit(convertWatchfacesToProductsUseCase.mapWatchfaces(watchfaces))
                    }
                    _loadedWatchface.emit(watchface)

                    syncProgressJob?.cancel()
                    wristSelfieJob?.cancel()
                    // Each progress value updates syncProgress and is re-emitted together with the
                    // current CTA.
                    syncProgressJob = viewModelScope.launch {
                        flowWatchfaceSyncProgressUseCase(watchface.id).collect { progress ->
                            syncProgress = progress
                            emitSyncState()
                        }
                    }
                }
                is FetchResult.Failure -> {
                    if (currentWatchfaceId != watchfaceId) {
                        return@launch
                    }
                    // The error key is resolved to text before it reaches the screen.
                    _state.emit(WatchfaceDetailState.Error(stringResolver.get(result.error.key)))
                }
            }
        }
        // Restarted on each fetch. Every device change re-resolves the CTA for whichever face is
        // cached, which is still the earlier face until the new one loads.
        deviceListingJob?.cancel()
        deviceListingJob = viewModelScope.launch {
            flowConnectedDeviceListingUseCase().collect {
                cachedWatchface?.let { watchface -> updateSyncCta(watchface) }
            }
        }
    }

    // The count moves only when two non-loading states of different types follow each other: +1
    // into Favorited and -1 out of it. A change from Loading to Favorited leaves the count
    // unchanged.
    private fun onFavoriteStateChanged(watchfaceId: String, favorite: FavoriteState) {
        val previous = _favoriteState.replayCache.lastOrNull()
        if (previous != null && previous.javaClass != favorite.javaClass && previous !is FavoriteState.Loading &&
            favorite !is FavoriteState.Loading
        ) {
            viewModelScope.launch {
                adjustFavoriteCount(if (favorite is FavoriteState.Favorited) 1 else -1)
            }
        }
    }

    /** Adds the face to the user's favourites or takes it out; signed-out users are asked to sign in. */
    fun toggleFavorite() {
        // Ignored before a face has loaded.
        val watchface = cachedWatchface ?: return
        viewModelScope.launch {
            // Users who are signed out, or whose state has not arrived yet, get the sign-in
            // snackbar.
            if (userState?.asLoggedIn() == null) {
                showSignInSnackbar()
                return@launch
            }
            // The target is the opposite of the current state, so any state other than Favorited,
            // including Loading or none, leads to favouriting. Nothing is emitted on success;
            // _favoriteState changes only through the collector started in fetchWatchface.
            val favorite = _favoriteState.replayCache.lastOrNull() !is FavoriteState.Favorited
            if (!updateWatchfaceFavoriteStatusUseCase(watchface.id, favorite)) {
                showSnackbar(stringResolver.get("generic_error"))
            }
        }
    }

    /** Follows ([follow] true) or unfollows the face's designer. */
    fun setAuthorFollowed(authorId: String, follow: Boolean) {
        // On success the follow state is set straight to the requested value; the follow collector
        // may emit again later.
        viewModelScope.launch {
            val action = if (follow) FollowAction.Follow else FollowAction.Unfollow
            when (updateWatchfaceAuthorFollowStatusUseCase.setFollowStatus(authorId, action)) {
                FollowStatusOutcome.Success -> _followState.emit(FollowState.FollowStateLoaded(follow))
                FollowStatusOutcome.LoginNeeded -> showSignInSnackbar()
                FollowStatusOutcome.Failure -> showSnackbar(stringResolver.get("generic_error"))
            }
        }
    }

    /** A purchase of the face went through: it is loaded again, now owned. */
    fun onPurchaseCompleted() {
        // Reloads through fetchWatchface, which restarts every collector. Does nothing if no face
        // has been requested yet.
        val watchfaceId = currentWatchfaceId ?: return
        fetchWatchface(watchfaceId)
    }

    /** A purchase failed with the store's [errorCode]. */
    fun onPurchaseFailed(errorCode: Int) {
        // Shows the code only on a Success state.
        viewModelScope.launch {
            val current = _state.replayCache.lastOrNull()
            if (current is WatchfaceDetailState.Success) {
                _state.emit(current.copy(snackbar = SnackbarMessage.PurchaseFailed(errorCode)))
            }
        }
    }

    // Ignored before a face has loaded.
    fun shareWatchface(message: String) {
        val watchface = cachedWatchface ?: return
        viewModelScope.launch {
            _navigationEvent.emit(WatchfaceDetailNavigation.Share(watchface, message))
        }
    }

    fun onSyncSucceeded(watchfaceId: String, platform: DevicePlatform) {
        getSystemTimeUseCase.now().toEpochMilliseconds()
        // Registration runs in its own coroutine, so the caller does not wait for it.
        viewModelScope.launch {
            registerSuccessfulWatchfaceSyncUseCase(watchfaceId, platform)
        }
    }

    // Clears isSyncing for any progress other than Preparing and Syncing, then stores the progress
    // through the use case. The screen sees it only through the sync-progress collector.
    private suspend fun setSyncProgress(watchfaceId: String, progress: SyncProgress) {
        if (progress != SyncProgress.Preparing && progress != SyncProgress.Syncing) {
            isSyncing = false
        }
        setWatchfaceSyncProgressUseCase(watchfaceId, progress)
    }

    // Tracks the event and marks progress Redirected before navigating away.
    private suspend fun openSyncLink(watchface: Watchface, url: String, source: String) {
        trackEventUseCase(SyncLinkOpenedEvent(url, source))
        setSyncProgress(watchface.id, SyncProgress.Redirected)
        _navigationEvent.emit(WatchfaceDetailNavigation.OpenLink(url))
    }

    private suspend fun executeSync(watchface: Watchface) {
        isSyncing = false
        trackEventUseCase(SyncStartedEvent(watchface.id))
        setSyncProgress(watchface.id, SyncProgress.Executing)

        // On an iOS host the face is synced on the host and that result is used. Otherwise the
        // connected watch decides: RequiresPlatform if its converted platform name is among the
        // face's target platforms, which are lowercased first, and PlatformUnavailable if not.
        val syncResult = if (executeWatchfaceSyncUseCase.getPlatformInfoUseCase() == HostOs.Ios) {
            executeWatchfaceSyncUseCase.syncOnHost(watchface)
        } else {
            val connectedDevice =
                executeWatchfaceSyncUseCase.getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice()
            val supportedPlatforms = watchface.targetPlatforms.map { it.lowercase() }
            val platform = connectedDevice.devicePlatform
            if (!supportedPlatforms.contains(platform.convertToApiCompatibleString())) {
                WatchfaceSyncResult.PlatformUnavailable
            } else {
                WatchfaceSyncResult.RequiresPlatform(platform)
            }
        }

        // WatchOs and RequiresPlatform hand off through navigation and leave progress at
        // Executing. Success registers a WEAR sync, resets progress and re-resolves the CTA.
        // Failure tracks the reason, resets progress and shows the error. PlatformUnavailable only
        // logs.
        when (syncResult) {
            is WatchfaceSyncResult.WatchOs -> {
                _navigationEvent.emit(WatchfaceDetailNavigation.OpenPlatformSync(watchface, DevicePlatform.WATCH_OS))
            }
            is WatchfaceSyncResult.Success -> {
                onSyncSucceeded(watchface.id, DevicePlatform.WEAR)
                setSyncProgress(watchface.id, SyncProgress.Idle)
                updateSyncCta(watchface)
            }
            is WatchfaceSyncResult.Failure -> {
                trackSyncFailure(watchface.id, syncResult.reason)
                setSyncProgress(watchface.id, SyncProgress.Idle)
                showSnackbar(stringResolver.get(syncResult.error.key))
            }
            is WatchfaceSyncResult.RequiresPlatform -> {
                _navigationEvent.emit(WatchfaceDetailNavigation.OpenPlatformSync(watchface, syncResult.platform))
            }
            is WatchfaceSyncResult.PlatformUnavailable -> {
                logger.e {
                    "Platform unavailable for sync. This should not happen since the sync CTA should be hidden. Watchface ID: " +
                        watchface.id
                }
            }
        }
    }

    // Public so that platform sync flows outside this class can report failures with the same
    // event.
    fun trackSyncFailure(watchfaceId: String, failureReason: String) {
        trackEventUseCase(SyncFailedEvent(watchfaceId, failureReason))
    }

    override fun chimeState(): SharedFlow<ChimeState> = chimeStateFlow

    override fun onBlockChimeSheet() {
        // Stores the flag before hiding the sheet.
        modifyUserAppStateUseCase(ModifyUserAppStateUseCase.Action.SetFlag("shouldBlockChimeBottomSheet", true))
        dismissChimeSheet()
    }

    override fun onChimePreviewClicked() {
        modifyUserAppStateUseCase(ModifyUserAppStateUseCase.Action.SetFlag("didUseChimePreviewButton", true))
        // The two emissions run in separate coroutines, so nothing in the code fixes their order.
        viewModelScope.launch {
            _chimeSheetVisible.emit(false)
        }
        viewModelScope.launch {
            _chimeState.emit(ChimeState.Preview)
        }
    }

    // The chime preview always uses the dark theme here.
    override fun chimeTheme(): ChimePreviewStep.Theme = ChimePreviewStep.Theme.DARK

    override fun isChimeSheetVisible(): SharedFlow<Boolean> = chimeSheetVisibleFlow

    // The creator hears their draft chime when there is one.
    override fun chimePreviewImageUrl(watchface: Watchface): String? {
        val userId = userState?.asLoggedIn()?.userId
        // A signed-out user or an unknown userState never counts as the owner.
        val isOwner = userId != null && userId == watchface.user.id
        val ownerChime = if (isOwner) watchface.draftChime else null
        // Falls back to the synced chime when there is no draft, and returns null if neither
        // exists.
        return ownerChime?.url ?: watchface.chime?.url
    }

    // Visibility is tracked only through this flow; onChimeSheetClosed leaves it unchanged.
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
