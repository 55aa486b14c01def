package unnamed

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationFeedLoader(private val context: Context) {
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The signed-in user's notifications from the server (cloud function getNotificationFeed),
     * newest first; those newer than the last time the feed was seen are unread. An empty list is
     * returned as the EMPTY failure rather than as an empty success.
     */
    suspend fun loadNotificationFeed(bypassCache: Boolean): FetchResult<List<NotificationItemModel>> {
        if (ParseUser.getCurrentUser() == null) return FetchResult.Failure(LoginNeededState.LOGIN_NEEDED)
        // Stored as a string; a missing value means nothing has been seen yet
        val notificationLastSeenTime = preferences.getString("notificationLastSeenTime", null)?.toLongOrNull() ?: 0L
        val notifications = try {
            withContext(Dispatchers.IO) {
                ParseCloud.callFunction<List<*>>("getNotificationFeed", mapOf("limit" to 50, "skip" to 0))
                    .filterIsInstance<ParseObject>()
            }
        } catch (e: ParseException) {
            Log.w("NotificationFeedLoader", "Could not load the notification feed", e)
            return FetchResult.Failure(GenericErrorState.GENERIC)
        }
        return if (notifications.isEmpty()) {
            FetchResult.Failure(FeedEmptyState.EMPTY)
        } else {
            FetchResult.Success(notifications.map { FeedLoadMapper.map(it, notificationLastSeenTime) })
        }
    }

    /** Records that the feed was seen at [time] (epoch milliseconds). */
    fun markSeen(time: Long) {
        preferences.edit().putString("notificationLastSeenTime", time.toString()).apply()
    }

    /**
     * Each error class exposes one shared instance, keyed by a string and with no code.
     */
    class GenericErrorState(key: String, code: Int?) : AppException(key, code) {
        companion object {
            @JvmField
            val GENERIC = GenericErrorState("generic_error", null)
        }
    }

    class LoginNeededState(key: String, code: Int?) : AppException(key, code) {
        companion object {
            @JvmField
            val LOGIN_NEEDED = LoginNeededState("snackbar_login_needed", null)
        }
    }

    class FeedEmptyState(key: String, code: Int?) : AppException(key, code) {
        companion object {
            @JvmField
            val EMPTY = FeedEmptyState("notification_feed_empty", null)
        }
    }
}
