package unnamed

import android.net.Uri

/** The tabs of the Looks feed. */
enum class FeedTab(val title: String) {
    Popular("Popular"),
    Latest("Latest"),
    MyFaces("My Faces"),
    MySelfies("My Looks");

    companion object {
        /** The tab that a new feed view starts on. */
        @JvmField
        val INITIAL = Popular
    }
}

/** A message the feed shows in its snackbar. */
sealed class FeedMessage(val text: String) {
    class Info(text: String) : FeedMessage(text)

    /** The action needs an account: the snackbar offers to sign up. */
    class SignUpRequired(text: String) : FeedMessage(text)
}

sealed class PublishState {
    data object Idle : PublishState()
    data object Publishing : PublishState()
    data class Completed(val message: String) : PublishState()
}

sealed class NotificationState {
    data object Hidden : NotificationState()
    data class Shown(val message: String, val autoHide: Boolean) : NotificationState()
}

/** The Looks feed's top state: its tab, message, publishing and onboarding notice. */
data class FeedUiState(
    val tab: FeedTab,
    val message: FeedMessage?,
    val publishState: PublishState,
    val notification: NotificationState,
    val showCreateHint: Boolean,
)

/** A picture picked or taken for a new Look. */
data class MediaInfo(val mimeType: String?)

/** Where a picture for a new Look stands before it is posted. */
sealed class ProcessingState {
    data object Idle : ProcessingState()
    data class Failed(val message: String) : ProcessingState()
    data class Processed(val uri: Uri, val mediaInfo: MediaInfo) : ProcessingState()
}

/** What one feed tab shows. */
sealed class FeedState {
    data class Loading(val feedType: FeedTab) : FeedState()
    data class Failure(val message: String, val feedType: FeedTab) : FeedState()
    data class Success(val content: List<ParseLooks>, val feedType: FeedTab) : FeedState()
    data class Empty(val isUserLoggedIn: Boolean, val emptyTitle: String, val emptyMessage: String, val feedType: FeedTab) : FeedState()
}

/** What the Looks feed asks its host to do. */
interface LookFeedCallbacks {
    fun openLook(lookId: String)
    fun openCameraActivity()
    fun openMediaPicker()
    fun openRegisterActivity()
    fun closeCreateTooltip()
    fun openApplicationDetailSettings()
    fun selectLook(lookId: String, fromTrend: Boolean)
}

/** The Looks feed fragment's actions: the feed's callbacks. */
interface LooksFeedRootActions : LookFeedCallbacks
