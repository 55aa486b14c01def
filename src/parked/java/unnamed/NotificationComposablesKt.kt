/*
 * Compose UI for a notifications feed: the feed collects the view model's state and shows a
 * loading view, a list or an error message. The list wraps a lazy column in pull-to-refresh wired
 * to the screen's refresh callback, and it maps each entity to item data. Each row lays out an
 * optional dot marker, an optional avatar, a title and text column, and an optional watchface
 * summary. Clicks go to the callbacks object.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource

@Composable
fun NotificationsFeed(
  viewModel: NotificationsFeedViewModel,
  callbacks: OwnerScreen,
) {
  // The delegated value can't be smart-cast, so each branch below casts it again explicitly.
  val feedState by viewModel.feed.collectAsState(initial = NotificationFeedViewState.Loading)
  when (feedState) {
    is NotificationFeedViewState.Loading -> Loading()
    is NotificationFeedViewState.Success ->
      NotificationsList((feedState as NotificationFeedViewState.Success).data, callbacks)
    is NotificationFeedViewState.Error ->
      ErrorMessage((feedState as NotificationFeedViewState.Error).message)
  }
}

@Composable
fun NotificationsList(
  notifications: List<NotificationEntity>,
  callbacks: OwnerScreen,
) {
  PullToRefresh(
    state = callbacks::onRefresh,
  ) {
    LazyColumn(verticalArrangement = Arrangement.Center) {
      items(notifications) {
        NotificationItem(it.toItemData(), callbacks)
      }
    }
  }
}

@Composable
fun NotificationItem(
  data: NotificationItemData,
  callbacks: OwnerScreen,
) {
  val paddingHorizontal = 16.dp
  Row(
    modifier = Modifier
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = ripple(),
        onClick = { callbacks.onNotificationClick(data) },
      )
      .padding(vertical = 16.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    if (data.firstInGroup) {
      // Small round marker in front of the notification
      Spacer(
        modifier = Modifier
          .padding(start = paddingHorizontal, end = 8.dp)
          .size(9.dp)
          .background(colorResource(R.color.color_divider_black), CircleShape),
      )
    }
    // The avatar appears only when the user, the avatar and the url are all non-null. Its start
    // padding drops to zero when the marker already supplies the leading inset.
    data.user?.avatar?.url?.let { url ->
      NetworkImage(
        url,
        null,
        Modifier
          .padding(
            start = if (data.firstInGroup) 0.dp else paddingHorizontal,
            end = paddingHorizontal,
          )
          .size(60.dp, 60.dp)
          .clip(CircleShape)
          .border(1.dp, colorResource(R.color.color_gray_background), CircleShape)
          .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
          ) {
            // Avatar taps go to onUserClick, separate from the row's own click, which goes to
            // onNotificationClick.
            callbacks.onUserClick(data.user)
          },
      )
    }
    // Takes the remaining width. Start padding is zero when a marker or avatar comes before the
    // column, otherwise 16dp. For example, a row with no marker and no avatar gets a 16dp start.
    Column(
      modifier = Modifier
        .weight(1f)
        .padding(
          start = if (data.firstInGroup || data.user?.avatar?.url != null) 0.dp else paddingHorizontal,
          end = paddingHorizontal,
        ),
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = data.title,
        color = colorResource(AppTextStyle.subtitle.resColorId),
        style = AppTextStyle.subtitle.compose,
      )
      Text(
        text = data.text,
        color = colorResource(AppTextStyle.caption.resColorId),
        style = AppTextStyle.caption.compose,
      )
    }
    // The watchface summary is drawn only when present, with 75 passed as its second argument and
    // end padding keeping it off the edge.
    data.watchface?.let {
      WatchfaceSummary(
        watchface = it,
        75,
        modifier = Modifier.padding(end = paddingHorizontal),
      )
    }
  }
}
