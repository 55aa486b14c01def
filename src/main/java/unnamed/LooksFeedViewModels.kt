/*
 * Keeps the Looks feed's view-model state: the feed's top state, the picture picked for a new
 * Look, and one loaded list per feed tab. Each view model exposes a StateFlow over a private
 * MutableStateFlow and replaces the whole value on every change, so collectors always see a
 * complete state. The create hint's starting value and the onboarding notice depend on boolean
 * preferences read through Preference. Tab lists come from LooksService on the IO dispatcher, and
 * a ParseException becomes a Failure state.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.preference.PreferenceManager
import android.util.Log
import com.parse.ParseException
import com.parse.ParseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** The app's preferences as the Looks screens write them. */
class Preference(private val preferences: SharedPreferences) {
    sealed class Entry(val key: String) {
        class BoolEntry(key: String, val value: Boolean) : Entry(key)
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * readBool right afterwards already sees the new value.
     */
    fun write(entry: Entry) {
        when (entry) {
            is Entry.BoolEntry -> preferences.edit().putBoolean(entry.key, entry.value).apply()
        }
    }

    fun readBool(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)
}

/** The Looks feed screen: its selected tab, messages, onboarding notice and create hint. */
class LooksMainFeedViewModel(context: Context) : BaseViewModel() {
    val preferences = Preference(PreferenceManager.getDefaultSharedPreferences(context.applicationContext))

    /**
     * The create hint shows until the "shouldShowAddLookTooltip" preference is false; with no
     * stored value it defaults to true.
     */
    private val state = MutableStateFlow(
        FeedUiState(FeedTab.INITIAL, null, PublishState.Idle, NotificationState.Hidden, preferences.readBool("shouldShowAddLookTooltip", true))
    )
    val uiState: StateFlow<FeedUiState> get() = state

    /** Receives the tab to show. */
    val selectedTabReceiver = TabReceiver { selectTab(it) }

    fun interface TabReceiver {
        fun accept(tab: FeedTab)
    }

    var selectedLookId: String? = null
        private set

    fun selectTab(tab: FeedTab) {
        state.value = state.value.copy(tab = tab)
    }

    fun dismissMessage() {
        state.value = state.value.copy(message = null)
    }

    fun dismissPublishResult() {
        state.value = state.value.copy(publishState = PublishState.Idle)
    }

    fun dismissNotification() {
        state.value = state.value.copy(notification = NotificationState.Hidden)
    }

    fun showMessage(message: FeedMessage) {
        state.value = state.value.copy(message = message)
    }

    /** First visit: tells what Looks are. */
    fun loadInitialCriticalData() {
        // Shows the notice on every call while "didUserSeeLooksFeature" is unset or false, because
        // this method never sets it.
        if (!preferences.readBool("didUserSeeLooksFeature", false)) {
            state.value = state.value.copy(notification = NotificationState.Shown("Share how you wear your faces: post a Look!", true))
        }
    }

    /**
     * Builds the new state from the given current rather than from state.value. Callers must pass
     * the latest state, or its older fields overwrite newer ones; onCreateLookClick passes
     * uiState.value.
     */
    fun closeCreateTooltip(current: FeedUiState) {
        state.value = current.copy(showCreateHint = false)
    }

    fun selectSelfie(lookId: String) {
        selectedLookId = lookId
    }

    fun deselectSelfie(lookId: String) {
        // Clears only when the given id is the selected one, so deselecting a Look that a later
        // selection replaced keeps the newer selection.
        if (selectedLookId == lookId) selectedLookId = null
    }
}

/** The picture chosen for a new Look: taken with the camera or picked from the gallery. */
class CameraSettingsViewModel(private val context: Context) : BaseViewModel() {
    private val mutableState = MutableStateFlow<ProcessingState>(ProcessingState.Idle)
    val state: StateFlow<ProcessingState> get() = mutableState

    fun setTargetFile(uri: Uri) {
        // file: URIs are taken as JPEG photos without a check. Other URIs ask the content
        // resolver, which can return null.
        val type = if (uri.scheme == "file") "image/jpeg" else context.contentResolver.getType(uri)
        // A null type is let through, while a known non-image type such as video/mp4 becomes
        // Failed.
        mutableState.value = if (type == null || type.startsWith("image/")) {
            ProcessingState.Processed(uri, MediaInfo(type))
        } else {
            ProcessingState.Failed("Only photos can be posted as Looks.")
        }
    }

    fun resetState() {
        mutableState.value = ProcessingState.Idle
    }

    /** Back on screen: a picture that has gone away meanwhile can't be posted any more. */
    fun onResume() {
        val processed = mutableState.value as? ProcessingState.Processed ?: return
        val path = processed.uri.path
        // Only file: URIs are checked against the disk; a content: URI stays Processed even if its
        // source is gone.
        if (processed.uri.scheme == "file" && path != null && !File(path).exists()) {
            mutableState.value = ProcessingState.Failed("The photo is no longer available.")
        }
    }
}

/** One tab of the Looks feed, from the server's Looks. */
class LooksFeedViewModel(private val targetFeedType: FeedTab) : BaseViewModel() {
    private val mutableState = MutableStateFlow<FeedState>(FeedState.Loading(targetFeedType))
    val uiStateFlow: StateFlow<FeedState> get() = mutableState

    fun refresh(feedType: FeedTab = targetFeedType) {
        coroutineScope.launch {
            // Loading is only the initial value. A refresh leaves the current state on screen
            // until its result replaces it, and concurrent refreshes are applied in the order they
            // finish.
            mutableState.value = try {
                withContext(Dispatchers.IO) { load(feedType) }
            } catch (e: ParseException) {
                Log.w("LooksFeedViewModel", "Could not load the $feedType Looks", e)
                FeedState.Failure(e.message ?: "Could not load Looks.", feedType)
            }
        }
    }

    private fun load(feedType: FeedTab): FeedState {
        val me = ParseUser.getCurrentUser()?.objectId
        // Without a signed-in user, the two personal tabs skip the server and show a signed-out
        // Empty state.
        if (me == null && (feedType == FeedTab.MyFaces || feedType == FeedTab.MySelfies)) {
            return FeedState.Empty(false, "Sign in to see your Looks", "Looks of you and of your faces show here.", feedType)
        }
        val looks = when (feedType) {
            // The sort covers only the first 50 live Looks the server returns, so a more-liked
            // Look beyond them is absent. Equal like counts keep server order, since the sort is
            // stable.
            FeedTab.Popular -> LooksService.looks(0, 50).sortedByDescending { it.likeCount }
            FeedTab.Latest -> LooksService.looks(0, 50)
            FeedTab.MySelfies -> LooksService.looks(0, 50, authorId = me)
            // Fetches up to 100 Looks and keeps those whose watchface user, from
            // ParseFieldAccessor.getUser, has the signed-in user's objectId. Looks without a
            // watchface are dropped.
            FeedTab.MyFaces -> LooksService.looks(0, 100).filter { it.watchface?.let(ParseFieldAccessor::getUser)?.objectId == me }
        }
        return if (looks.isEmpty()) {
            // isUserLoggedIn decides whether the empty view offers sign-up.
            FeedState.Empty(me != null, "No Looks yet", "Be the first to post one.", feedType)
        } else {
            FeedState.Success(looks, feedType)
        }
    }
}

/** Photos taken with the Looks camera, for the feed that posts them. */
class AnalyticsLogger {
    /**
     * Keeps only the latest URI and starts at null, so a collector sees the newest photo rather
     * than every one set.
     */
    val photoUris = MutableStateFlow<Uri?>(null)
}
