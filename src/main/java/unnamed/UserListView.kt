/*
 * Renders a user list from the view model's uiState. It shows a loading indicator while Idle, an
 * error with retry on Failure, and on Success a lazy list with a snackbar host drawn over it. A
 * non-fatal error carried in the success data is shown as a snackbar, and either way the snackbar
 * closes, the view model's clearMessage is called. Each row reports actions by user id: a row
 * click goes to onUserClicked, and the follow button goes to onFollowUser or onUnfollowUser
 * depending on the loaded follow state. The button does nothing while that state is loading.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

@Composable
fun UserListRootView(
    viewModel: UserListViewModel,
    onUserClicked: (String) -> Unit,
    onFollowUser: (String) -> Unit,
    onUnfollowUser: (String) -> Unit,
    onLoginActionTriggered: () -> Unit
) {
    // The snackbar state is remembered so it outlives recomposition; the LaunchedEffect below and
    // the SnackbarHost share this one instance, one to show messages and the other to draw them.
    val sd = remember { SnackbarHostState() }
    // Loading shows until the list has loaded.
    val uiState by viewModel.uiState.collectAsState()
    // Binding the state to a local lets the branches smart-cast it, which the delegated uiState
    // property itself does not allow.
    when (val usersUiState = uiState) {
        is UserListViewModel.ListState.Idle -> {
            // Loading the list...
            LoadingIndicator()
        }

        is UserListViewModel.ListState.Failure -> {
            // Retry reloads the same list by passing the view model's own userListId back into
            // loadUserListData.
            ErrorMessage(usersUiState.message, onRetry = { viewModel.loadUserListData(viewModel.userListId) })
        }

        is UserListViewModel.ListState.Success -> {
            // Success state existent of list of users.
            usersUiState.data.nonFatalError?.let {
                // Only a login-required message offers an action on the snackbar
                val msgOfError = if (it is UserListViewModel.SnackbarEvent.LoginNeeded) stringResource(R.string.generic_sign_up) else null
                // Keyed on sd and the message, so a message replaced by another restarts the
                // effect and the new message gets its own snackbar.
                LaunchedEffect(sd, it) {
                    // showSnackbar suspends until the snackbar is dismissed or its action is
                    // pressed; the text comes from resolving the event's key through
                    // stringResolver, and a null msgOfError means no action button is shown.
                    when (sd.showSnackbar(viewModel.stringResolver.get(it.key), msgOfError, duration = SnackbarDuration.Short)) {
                        // Both outcomes call clearMessage; only pressing the action also calls
                        // onLoginActionTriggered.
                        SnackbarResult.Dismissed -> viewModel.clearMessage()
                        SnackbarResult.ActionPerformed -> {
                            viewModel.clearMessage()
                            onLoginActionTriggered()
                        }
                    }
                }
            }

            // The Box stacks the host over the list, with the list at the top start and the host
            // aligned to the bottom center.
            Box(contentAlignment = Alignment.TopStart) {
                UserList(
                    userListSuccessData = usersUiState.data,
                    onUserClicked,
                    onFollowUser,
                    onUnfollowUser,
                )

                SnackbarHost(hostState = sd, modifier = Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}

@Composable
fun UserList(
    userListSuccessData: UserListSuccessData,
    onUserClicked: (String) -> Unit,
    onFollowUser: (String) -> Unit,
    onUnfollowUser: (String) -> Unit)
{
    // The 16dp top padding only adds space above the first row; the gaps between rows come from
    // the Spacer after each row.
    LazyColumn(contentPadding = PaddingValues(top = 16.dp)) {
        // Each usersInfo entry gets one row, and with no key given the rows are tracked by
        // position. The modifier order is deliberate: clip comes before clickable so the ripple
        // follows the rounded corners, and padding comes after it so the padded area also responds
        // to taps.
        items(userListSuccessData.usersInfo) { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20))
                    .clickable { onUserClicked(item.user.id) }
                    .background(Color.Transparent, RectangleShape)
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The avatar appears only when photoUrl is non-null; without one the text column
                // starts at the row's left padding.
                item.user.photoUrl?.let { imageUrl ->
                    NetworkImage(
                        imageUrl,
                        null,
                        Modifier
                            .size(60.dp, 60.dp)
                            .clip(CircleShape)
                            .border(1.dp, colorResource(R.color.user_list_avatar_border), CircleShape),
                    )
                }

                // weight(1f) gives this column whatever width is left after the avatar and the
                // button, so a long name gets cut off instead of pushing the button out.
                Column(modifier = Modifier.weight(1f).padding(start = 16.dp, end = 16.dp)) {
                    // A null name shows the literal "N/A", kept to one line with an ellipsis.
                    Text(
                        text = item.user.name ?: "N/A",
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.auth_title_text),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    Row(modifier = Modifier.padding(top = 4.dp)) {
                        Text(
                            text = stringResource(R.string.profile_followers).replaceFirstChar {
                                // Only the first character is uppercased, using the default
                                // locale, so "followers" becomes "Followers"; a first character
                                // that is already uppercase or is not a letter stays as it is.
                                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                            },
                            color = colorResource(R.color.user_list_secondary_text),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                        )

                        // The count is shown through plain toString, with no grouping or
                        // abbreviation.
                        Text(
                            text = item.user.followerCount.toString(),
                            modifier = Modifier.padding(start = 4.dp),
                            color = colorResource(R.color.user_list_secondary_text),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }

                Box(contentAlignment = Alignment.CenterEnd) {
                    val followState = item.followStatus
                    // Loading maps to LOADING; loaded true means the user is already followed and
                    // maps to UNFOLLOW, while false maps to FOLLOW. This when has no else, so a
                    // new FollowState subtype needs a branch here, in the label when and in the
                    // click handler.
                    val buttonState = when (followState) {
                        // Follow Loading state...
                        is FollowState.FollowStateLoading -> FollowButtonState.LOADING
                        is FollowState.FollowStateLoaded -> if (followState.value) FollowButtonState.UNFOLLOW else FollowButtonState.FOLLOW
                    }
                    // The label uses the same mapping as buttonState, so the two must be kept in
                    // step.
                    val buttonLabel = stringResource(
                        when (followState) {
                            is FollowState.FollowStateLoading -> R.string.generic_loading
                            is FollowState.FollowStateLoaded -> if (followState.value) R.string.profile_unfollow else R.string.profile_follow
                        }
                    )
                    FollowButton(buttonLabel, buttonState, Modifier.padding(start = 16.dp)) {
                        // The handler reads item.followStatus when the click happens; a click
                        // while loading is ignored, so this button cannot send a second request
                        // before the first one settles.
                        when (val followed = item.followStatus) {
                            is FollowState.FollowStateLoading -> {}
                            is FollowState.FollowStateLoaded -> if (followed.value) onUnfollowUser(item.user.id) else onFollowUser(item.user.id)
                        }
                    }
                }
            }

            // This adds 8dp below every row, including the last.
            Spacer(Modifier.height(8.dp))
        }
    }
}
