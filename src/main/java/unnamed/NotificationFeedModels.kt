package unnamed

import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.parse.ParseUser

/** One row of the notification feed. */
data class NotificationItemModel(
    val objectId: String,
    val title: String,
    val body: String,
    val isUnread: Boolean,
    /** The user who acted (followed, liked, commented), if any. */
    val user: ParseUser?,
    val avatarUrl: String?,
    val image: NotificationImage?,
    val action: NotificationAction?,
    /** What a tap opens: a face, a Look or, with neither, the acting user. */
    val watchface: WatchfaceItem?,
    val selfie: ParseLooks?,
)

/** A row's picture: the face's preview, or the alternate image when that one should show. */
data class NotificationImage(val primaryImage: UrlResource, val alternateImage: UrlResource?, val useAlternateImage: Boolean)

/** A button at the end of a row (e.g. follow back). */
class NotificationAction(val label: String, val onClick: () -> Unit)

/** What the notification rows report. */
interface NotificationCallbacks {
    fun onPullToRefresh()
    fun onNotificationClick(data: NotificationItemModel)
    fun onAvatarClick(data: NotificationItemModel)
}

/** What the notification feed's host opens. */
interface NotificationsActions {
    fun onWatchfaceClicked(watchface: WatchfaceItem)
    fun openSelfie(selfie: ParseLooks)
    fun openUserProfile(user: ParseUser)
    fun onRetry()
}

/** The notification feed, its taps handed to [actions]: a row opens its face, Look or user. */
@Composable
fun NotificationFeedScreen(viewModel: NotificationFeedViewModel, actions: NotificationsActions) {
    val callbacks = remember(actions) {
        object : NotificationCallbacks {
            override fun onPullToRefresh() = actions.onRetry()

            override fun onNotificationClick(data: NotificationItemModel) {
                when {
                    data.selfie != null -> actions.openSelfie(data.selfie)
                    data.watchface != null -> actions.onWatchfaceClicked(data.watchface)
                    data.user != null -> actions.openUserProfile(data.user)
                }
            }

            override fun onAvatarClick(data: NotificationItemModel) {
                data.user?.let(actions::openUserProfile)
            }
        }
    }
    NotificationFeed(viewModel, callbacks)
}

/** A row's end button, [width] dp wide. */
@Composable
fun ActionButton(action: NotificationAction, width: Int, modifier: Modifier = Modifier) {
    OutlinedButton(onClick = action.onClick, modifier = modifier.width(width.dp)) { Text(action.label) }
}
