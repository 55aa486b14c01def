/*
 * Renders a bottom sheet that lists the users who liked a selfie. SelfieDetailDialog starts a
 * likers fetch on the view model, collects its state flow and passes it down to the sheet content.
 * SelfieDetailContent draws a header with like and close controls, then one SelfieAuthorRow per
 * user in a Success state. Each row shows the avatar, name and author labels, plus a FollowButton
 * unless the row is the current user. No action is handled here: every tap goes up through
 * callbacks, and the follow callback receives the row's whole UserState.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.androidx.compose.koinViewModel

/**
 * Styles the pill only from which UserState subtype it gets. The three when blocks must stay
 * exhaustive over the same subtypes, so a new subtype needs a branch in each.
 */
@Composable
fun FollowButton(
    user: UserState,
    onFollowTapped: (UserState) -> Unit
) {
    val backgroundColor = when (user) {
        is UserState.SignedInState -> colorResource(R.color.white)
        is UserState.GuestState -> colorResource(R.color.dark)
        is UserState.SignedOutState -> colorResource(R.color.dark)
    }
    val textColor = when (user) {
        is UserState.SignedInState -> colorResource(R.color.gray)
        is UserState.GuestState -> Color.White
        is UserState.SignedOutState -> Color.White
    }
    // SignedOutState gets empty text because that state draws a spinner instead of a label.
    val text = when (user) {
        is UserState.SignedInState -> stringResource(R.string.unfollow)
        is UserState.GuestState -> stringResource(R.string.follow)
        is UserState.SignedOutState -> ""
    }

    val buttonPadding = 16.dp
    val cornerRadius = 70.dp
    // Used as the minimum width, so the pill keeps at least 70 dp even when the label is short or
    // only the spinner shows.
    val actionThreshold = 70.dp

    Box(
        modifier = Modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(cornerRadius)
            )
            .defaultMinSize(minWidth = actionThreshold)
            .clickable { onFollowTapped(user) },
        contentAlignment = Alignment.Center
    ) {
        if (user is UserState.SignedOutState) {
            // A 20 dp spinner with 8 dp vertical padding, tinted with textColor, which is White
            // for this state.
            CircularProgressIndicator(
                modifier = Modifier.padding(vertical = 8.dp).size(20.dp),
                color = textColor
            )
        } else {
            Text(text, color = textColor, fontSize = 12.sp, fontWeight = FontWeight.Medium, modifier = Modifier.padding(horizontal = buttonPadding, vertical = 8.dp))
        }
    }
}

/**
 * The whole row reports user.user.id without a ripple. Taps on the follow button go to its own
 * clickable, which consumes them before the row sees them.
 */
@Composable
fun SelfieAuthorRow(
    user: UserState,
    currentUserId: String,
    selfieAuthorId: String,
    faceAuthorId: String,
    onFollowTapped: (UserState) -> Unit,
    onUserProfileTapped: (String) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .noRippleClickable { onUserProfileTapped(user.user.id) }
            .padding(vertical = 8.dp)
    ) {
        // The avatar URL may be null and is passed on as is. The image is cropped to fill a 60 dp
        // circle with a 1 dp border.
        NetworkImage(
            user.user.avatar?.url,
            null,
            Modifier
                .size(60.dp)
                .clip(CircleShape)
                .border(1.dp, colorResource(R.color.avatar_border), CircleShape),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.padding(start = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = user.user.name ?: "N/A",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            AuthorLabels(
                selfieAuthorId = selfieAuthorId,
                faceAuthorId = faceAuthorId,
                userId = user.user.id,
                modifier = Modifier.padding(top = 4.dp)
            )
        }

        // The weighted spacer takes all leftover width, which pushes the follow button to the
        // row's right edge.
        Spacer(modifier = Modifier.weight(1f))

        // The signed-in user cannot follow themselves
        if (user.user.id != currentUserId) {
            FollowButton(user) { onFollowTapped(it) }
        }
    }
}

/**
 * The viewModel comes from Koin unless the caller supplies one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelfieDetailDialog(
    selfieId: String,
    selfieAuthorId: String,
    faceAuthorId: String,
    likesCount: Int,
    isLiked: Boolean,
    viewModel: LikersViewModel = koinViewModel(),
    onLikeTapped: () -> Unit,
    onUserProfileTapped: (String) -> Unit,
    onDismiss: () -> Unit,
    onLoginRequested: () -> Unit
) {
    // Until the flow emits, the content sees UserListState.Idle. Because the value is read during
    // composition, each new emission recomposes the sheet.
    val viewState = viewModel.stateFlow.collectAsState(UserListState.Idle).value
    val context = LocalContext.current

    // Keyed on Unit, so the fetch runs once when the dialog enters composition. It does not run
    // again on recomposition, even if selfieId changes.
    LaunchedEffect(Unit) {
        viewModel.fetchSelfieLikers(selfieId)
    }
    // remember keeps the same SheetDismissState instance across recompositions of this dialog.
    val dismissState = remember { SheetDismissState() }

    // onDismiss serves both as the sheet's own dismiss request and as the close action passed to
    // the content.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = Color.White,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        ModalSheetContent(
            viewState = viewState,
            viewModel = viewModel,
            onLoginRequested = onLoginRequested,
            selfieAuthorId = selfieAuthorId,
            faceAuthorId = faceAuthorId,
            likesCount = likesCount,
            isLiked = isLiked,
            onLikeTapped = onLikeTapped,
            onUserProfileTapped = onUserProfileTapped,
            onDismiss = onDismiss,
            dismissState = dismissState
        )
    }
}

/**
 * Takes only the Success state, so callers must narrow the state before calling it.
 */
@Composable
fun SelfieDetailContent(
    viewState: UserListState.Success,
    selfieAuthorId: String,
    faceAuthorId: String,
    likesCount: Int,
    isLiked: Boolean,
    onLikeTapped: () -> Unit,
    onFollowButtonTapped: (UserState) -> Unit,
    onUserProfileTapped: (String) -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(vertical = 24.dp)
        ) {
            // Both branches call onLikeTapped, and only the drawable and tint differ. A toggle
            // shows up here only when the caller passes a new isLiked and likesCount.
            if (isLiked) {
                Icon(
                    painter = painterResource(R.drawable.liked),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).clickable { onLikeTapped() },
                    tint = Color.Red
                )
            } else {
                Icon(
                    painter = painterResource(R.drawable.unliked),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).clickable { onLikeTapped() },
                    tint = colorResource(R.color.gray)
                )
            }
            // The count comes from the likesCount parameter, not from viewState.users. For
            // example, 3 renders as "3 Likes" and 1 renders as "1 Likes".
            Text(
                text = "$likesCount Likes",
                color = colorResource(R.color.gray),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(start = 8.dp)
            )

            Spacer(modifier = Modifier.weight(1f))

            // A 32 dp circular close button. Its tap calls the same onDismiss the dialog gives to
            // the sheet.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .background(
                        color = colorResource(R.color.white),
                        shape = CircleShape
                    )
                    .clickable { onDismiss() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.close),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = colorResource(R.color.gray)
                )
            }
        }

        // No item key is given, so rows are identified by their position in viewState.users.
        LazyColumn {
            // Every row gets viewState.currentUserId, which it uses to hide the follow button on
            // the current user's own entry.
            items(viewState.users) { user ->
                SelfieAuthorRow(
                    user = user,
                    currentUserId = viewState.currentUserId,
                    selfieAuthorId = selfieAuthorId,
                    faceAuthorId = faceAuthorId,
                    onFollowTapped = { onFollowButtonTapped(it) },
                    onUserProfileTapped = { onUserProfileTapped(it) }
                )
            }
        }
    }
}
