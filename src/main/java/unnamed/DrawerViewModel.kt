/*
 * Builds the navigation drawer's state and tracks which watch face was last synced. The init block
 * combines the auth-state stream, the connected-device stream and refresh requests, and each
 * combined emission replaces the whole DrawerUiState, fetching the user only when logged in. A
 * sync goes through launchSync, which takes the next syncCounter value, optionally emits Refresh,
 * and fetches the face. emitIfCurrent then publishes Synced or Cleared on syncEvents only if no
 * newer sync has started, so a slow fetch cannot overwrite a newer result.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import co.touchlab.kermit.Logger
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart

/** What the drawer shows: the signed-in user (null for a guest), the watch, the app version and whether AI creation is on. */
data class DrawerUiState(
    val userState: AuthState = AuthState.LoggedOut,
    val user: ParseUser? = null,
    val device: ConnectedDevice? = null,
    val versionLabel: String = "",
    val aiCreationEnabled: Boolean = false,
)

/** The face last synced to the watch, as the drawer's current-face entry follows it. */
sealed class SyncEvent {
    /**
     * Sent when the key is null or the fetch fails.
     */
    object Cleared : SyncEvent()
    /**
     * Sent by a forced sync as soon as its counter value is taken, before the fetch starts.
     */
    object Refresh : SyncEvent()
    /**
     * Carries the fetched face when the fetch succeeds and no newer sync has begun.
     */
    data class Synced(val watchface: Watchface) : SyncEvent()
}

class DrawerViewModel(
    val flowUserStateUseCase: FlowUserStateUseCase,
    val fetchCurrentUserUseCase: FetchCurrentUserUseCase,
    val flowConnectedDeviceListingUseCase: FlowConnectedDeviceListingUseCase,
    val featureFlagEnabledUseCase: FeatureFlagChecker,
    val fetchWatchfaceByIdUseCase: FetchWatchfaceByIdUseCase,
    val logger: Logger,
) : BaseController() {

    /**
     * One replayed slot with DROP_OLDEST means emit never suspends, and back-to-back refreshes
     * collapse into the newest one, which is enough because the value carries nothing.
     */
    val refreshRequests = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val _uiState = MutableStateFlow(DrawerUiState())
    val uiState: StateFlow<DrawerUiState> = _uiState

    init {
        // The user, the watch and each refresh request rebuild the drawer's state.
        viewModelScope.launch {
            // combine waits until every source has emitted once; onStart gives the refresh stream
            // its first value, so the drawer is built as soon as the user and device are known.
            combine(
                flowUserStateUseCase(),
                flowConnectedDeviceListingUseCase(),
                refreshRequests.onStart { emit(Unit) },
            ) { userState, device, _ -> userState to device }
                .collect { (userState, device) ->
                    val user = if (userState is AuthState.LoggedIn) fetchCurrentUserUseCase.execute() ?: ParseUser.getCurrentUser() else null
                    // When fetchCurrentUserUseCase returns null, the cached ParseUser is used
                    // instead; the version label and feature flag are read again on every rebuild,
                    // so a refresh also picks up a changed flag.
                    _uiState.value = DrawerUiState(
                        userState = userState,
                        user = user,
                        device = device,
                        versionLabel = versionLabel(),
                        aiCreationEnabled = featureFlagEnabledUseCase.isFeatureEnabled(FeatureToggle.AiCreationEnabled),
                    )
                }
        }
    }

    /**
     * Same buffer policy as refreshRequests, so a collector that subscribes later still receives
     * the most recent sync event.
     */
    val syncEvents = MutableSharedFlow<SyncEvent>(replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Generation number: each launchSync takes the next value, and a result is published only if
     * the value it took is still the latest.
     */
    var syncCounter = 0

    /** Asks for the drawer's state again (the screen calls it on each resume). */
    suspend fun refresh() {
        refreshRequests.emit(Unit)
    }

    /**
     * Returns an empty string when there is no App instance; otherwise versionName 3.1 with
     * versionCode 57 gives "3.1 (57)".
     */
    private fun versionLabel(): String {
        val app = App.getInstance() ?: return ""
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        return "${info.versionName} (${App.versionCode})"
    }

    override fun onUpdate() {}


    val helpUrls: Map<String, String> =
        mapOf(
            "help_center" to "https://help.example/hc/en-us",
            "facebook" to "https://www.facebook.com/groups/examplecommunity/",
            "instagram" to "https://www.instagram.com/example_app/",
            "youtube" to "https://www.youtube.com/c/Example_app",
            "reddit" to "https://www.reddit.com/r/ExampleApp/",
        )

    /**
     * The counter must be bumped before the fetch suspends: if launch A takes 1 and launch B takes
     * 2 while A is still fetching, A's result sees 1 != 2 and is dropped, so B's result stands.
     */
    internal suspend fun launchSync(watchfaceKey: SyncedWatchfaceKey?, forceSync: Boolean) {
        // 1. Increment the sync counter, emitting a refresh event when forced
        val myCounter = incrementSyncCounter(forceSync)

        // 2. Fetch watchface and emit if still current
        emitSyncEvent(watchfaceKey, myCounter)
    }

    suspend fun emitSyncEvent(
        watchfaceKey: SyncedWatchfaceKey?,
        myCounter: Int
    ) {
        // A null key clears the current face without fetching anything.
        if (watchfaceKey == null) {
            emitIfCurrent(myCounter, SyncEvent.Cleared)
            return
        }
        // A failed fetch is reported as Cleared, the same as a null key.
        when (val result = fetchWatchfaceByIdUseCase.fetchWatchface(watchfaceKey.watchfaceId)) {
            is FetchResult.Success ->
                emitIfCurrent(myCounter, SyncEvent.Synced(result.value as Watchface))
            is FetchResult.Failure ->
                emitIfCurrent(myCounter, SyncEvent.Cleared)
        }
    }

    /**
     * Equality with the live counter is the only staleness check; once a newer launchSync has
     * raised syncCounter, this older event is dropped.
     */
    suspend fun emitIfCurrent(myCounter: Int, event: SyncEvent) {
        if (myCounter == syncCounter) {
            syncEvents.emit(event)
        }
    }

    /**
     * run yields syncCounter + 1, and apply stores that value and returns it, so a counter of 4
     * becomes 5 and 5 is returned; with forceSync, Refresh is emitted before any fetch starts.
     */
    suspend fun incrementSyncCounter(forceSync: Boolean): Int = syncCounter.run {
        syncCounter + 1
    }.apply {
        syncCounter = this
        if (forceSync) {
            syncEvents.emit(SyncEvent.Refresh)
        }
    }


}
