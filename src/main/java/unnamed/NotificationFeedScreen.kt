/*
 * Renders a notification feed with Compose. The feed composable collects the view model's state
 * flow and shows a loading indicator, an error message or the list. The list wraps a lazy column
 * in a pull-to-refresh box. Each row lays out an optional unread dot, an optional avatar, title
 * and body text, and then either an action button or an image. Row taps, avatar taps and refresh
 * gestures all go to the shared callbacks object.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
fun NotificationFeed(
    viewModel: NotificationFeedViewModel,
    callbacks: NotificationCallbacks
) {
    // collectAsState recomposes this function on each new state, so the branch below always
    // matches the latest value.
    val feedState = viewModel.state.collectAsState()
    when (val state = feedState.value) {
        is ScanResult.Idle -> {
            // Idle is shown as loading, not as an empty feed.
            LoadingIndicator()
        }

        is ScanResult.Error -> {
            ErrorMessage(message = state.message)
        }

        is ScanResult.Success -> {
            NotificationList(state.notifications, callbacks)
        }
    }
}

@Composable
fun NotificationList(
    notifications: List<NotificationItemModel>,
    callbacks: NotificationCallbacks
) {
    // A pull calls onPullToRefresh; the list itself changes only when the view model emits a new
    // Success state.
    FacerPullToRefreshBox(onRefresh = callbacks::onPullToRefresh) {
        LazyColumn(verticalArrangement = Arrangement.Center) {
            // No key is given, so rows are identified by their position in the list.
            items(notifications) { notification ->
                NotificationItem(notification, callbacks)
            }
        }
    }
}

@Composable
fun NotificationItem(
    data: NotificationItemModel,
    callbacks: NotificationCallbacks,
){
    // Read once into a local so the null checks below can smart-cast it.
    val avatarUrl = data.avatarUrl
    // The row's own remembered MutableInteractionSource keeps its ripple state across
    // recompositions; a tap anywhere else reports the notification through onNotificationClick.
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = { callbacks.onNotificationClick(data) }
            )
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When present, the dot takes the 16dp start inset, so the avatar and text drop their own
        // start padding to keep the same left edge.
        if (data.isUnread) {
            // Unread marker
            Box(
                Modifier
                    .padding(start = 16.dp, end = 8.dp)
                    .size(9.dp)
                    .background(colorResource(R.color.notification_unread), CircleShape)
            )
        }
        if (avatarUrl != null) {
            // Clipping comes before the border and clickable, so both the border and the ripple
            // are circular; a tap here goes to onAvatarClick instead of the row handler.
            NetworkImage(
                avatarUrl,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = if (data.isUnread) 0.dp else 16.dp, end = 16.dp)
                    .size(width = 60.dp, height = 60.dp)
                    .clip(CircleShape)
                    .border(1.dp, colorResource(R.color.notification_avatar_border), CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = { callbacks.onAvatarClick(data) }
                    )
            )
        }
        // Start padding is 16dp only when neither dot nor avatar comes first, for example a read
        // item with no avatar, and 0dp otherwise. weight(1f) lets the text fill the remaining
        // width and pushes the trailing element to the end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = if (!data.isUnread && avatarUrl == null) 16.dp else 0.dp,
                    end = 16.dp
                )
        ) {
            val titleStyle = TextStyles.title
            Text(
                text = data.title,
                color = colorResource(titleStyle.colorRes),
                style = titleStyle.textStyle
            )
            val bodyStyle = TextStyles.body
            Text(
                text = data.body,
                color = colorResource(bodyStyle.colorRes),
                style = bodyStyle.textStyle
            )
        }
        // An action takes precedence, so the trailing image is considered only when action is
        // null.
        data.action?.let {
            ActionButton(it, 75, Modifier.padding(end = 16.dp))
        } ?: run {
            val image = data.image
            if (image != null) {
                // With useAlternateImage set and no alternate image, imageUrl is null and no image
                // is drawn; the primary image is not used in that case.
                val imageUrl = if (image.useAlternateImage) {
                    image.alternateImage?.url
                } else {
                    image.primaryImage.url
                }
                imageUrl?.let {
                    // Crop fills the 80dp rounded square without letterboxing.
                    NetworkImage(
                        it,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(80.dp)
                            .clip(RoundedCornerShape(16.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}
