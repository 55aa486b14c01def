package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The signed-in user's notification feed, as the feed screen shows it. */
class NotificationFeedViewModel(
    val fetchNotificationFeedUseCase: NotificationFeedLoader,
    val stringResolver: AndroidStringResolver,
) : BaseController() {

    /**
     * The feed's state; the screen shows the latest one.
     */
    val events = MutableStateFlow<ScanResult>(ScanResult.Idle)

    val state: StateFlow<ScanResult> get() = events

    /** Loads the feed; with [showLoadingState] the screen shows the loading state meanwhile. */
    suspend fun fetchNotificationFeed(showLoadingState: Boolean = false) {
        if (showLoadingState) fetchNotificationFeedWithLoading(this) else fetchNotificationFeedSuspend(this, false)
    }

    /**
     * This intentionally does nothing on update.
     */
    override fun onUpdate() {}
}
