/*
 * Renders a watchface's comments in a bottom sheet. CommentSheet collects the view model's state,
 * loads comments once per watchface id and passes everything to CommentSheetContent.
 * WatchfaceDetailCommentSuccessView stacks a header, a threaded LazyColumn ending in a pagination
 * item, an input bar and an optional action sheet. Interaction runs through a shared
 * CommentActionState whose nullable slots act as one-shot events: a LaunchedEffect keyed on each
 * slot reacts to a non-null value and then sets it back to null, so a repeat of the same action is
 * seen as a new change. A remembered comment total lets a sent reply trigger a scroll once the
 * list grows.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import org.koin.androidx.compose.koinViewModel

// Shows the image attached to a comment, if there is one
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CommentText(comment: WatchfaceComment3) {
    // Returns without drawing anything when there is no image or no url; otherwise it draws a
    // cropped, rounded 128 dp square with 8 dp of space below.
    val imageUrl = comment.image?.url ?: return
    GlideImage(
        model = imageUrl,
        contentDescription = null,
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
            .size(128.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(id = 2131099816)),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun FaceAuthorBadge(visible: Boolean) {
    // Draws nothing when not visible, so callers can call it for every comment;
    // CommentAuthorLambda passes true only when the comment author's id equals the watchface
    // author id.
    if (!visible) return
    Box(
        modifier = Modifier
            .background(
                colorResource(id = 2131099809).copy(alpha = 0.1f),
                RoundedCornerShape(5.dp)
            )
    ) {
        // The label text is fixed rather than a string resource; its colour is the same as the
        // background, which uses it at 10% alpha.
        Text(
            text = "Face Author",
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
            color = colorResource(id = 2131099809),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

// Asks for the next page once this item appears, unless everything is loaded already
@Composable
fun WatchfaceCommentPaginationItem(page: Int, onLoadMore: () -> Unit, loaded: Boolean) {
    // Keyed on page, the comment total, so the effect runs again only when that total changes, for
    // example from 20 to 40 after a page arrives. With loaded true no load is requested, but the
    // spinner below is drawn either way.
    LaunchedEffect(page) {
        if (!loaded) {
            onLoadMore()
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = colorResource(id = 2131099808))
    }
}

@Composable
fun CommentsHeader(count: Int, onSelect: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = 2131231211),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(id = 2131099965)
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The title is a string resource followed by the count in parentheses, for example a count
        // of 12 gives "... (12)".
        Text(
            text = stringResource(id = 2131887029) + " (" + count + ")",
            color = colorResource(id = AppTextStyles.sectionTitle.colorRes),
            style = AppTextStyles.sectionTitle.style
        )
        // The weighted spacer pushes the second icon to the right end of the row; that icon is the
        // only clickable part of the header.
        Spacer(modifier = Modifier.weight(1.0f))
        Icon(
            painter = painterResource(id = 2131231204),
            contentDescription = null,
            modifier = Modifier.clickable { onSelect() },
            tint = colorResource(id = 2131099965)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentSheet(
    watchfaceId: String,
    watchfaceAuthorId: String,
    count: Int,
    subtitle: String?,
    onDismiss: () -> Unit,
    onProfileTapped: (String) -> Unit,
    onAuthenticationRequested: () -> Unit,
    viewModel: CommentViewModel = koinViewModel()
) {
    // The state starts as ViewState.Loading until the view model's flow emits.
    val state = viewModel.state.collectAsState(ViewState.Loading).value
    // skipPartiallyExpanded makes the sheet open fully instead of stopping at a partial height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val snackbarHostState = remember { SnackbarHostState() }
    val title = stringResource(id = 2131886455)
    // Keyed on watchfaceId, so comments load on first composition and again only if the id
    // changes, not on every recomposition.
    LaunchedEffect(watchfaceId) {
        viewModel.loadComments(watchfaceId)
    }
    // Dismissal by drag or by tapping outside goes to onDismiss; this function keeps no visibility
    // flag, so removing the sheet is left to the caller.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.White,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        CommentSheetContent(
            state = state,
            title = title,
            viewModel = viewModel,
            onAuthenticationRequested = onAuthenticationRequested,
            snackbarHostState = snackbarHostState,
            watchfaceId = watchfaceId,
            watchfaceAuthorId = watchfaceAuthorId,
            count = count,
            subtitle = subtitle,
            onDismiss = onDismiss,
            onProfileTapped = onProfileTapped
        )
    }
}

@Composable
fun WatchfaceDetailCommentSuccessView(
    state: ViewState.Content,
    title: String,
    watchfaceAuthorId: String,
    count: Int,
    subtitle: String?,
    onAction: () -> Unit,
    onProfileTapped: (String) -> Unit,
    onReport: (String, String) -> Unit,
    onSelect: (WatchfaceComment3) -> Unit,
    onLoadMore: () -> Unit
) {
    val listState = rememberLazyListState()
    val actions = remember { CommentActionState<WatchfaceComment3>() }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val keyboardVisible = rememberKeyboardVisible()
    // isReplyOpen and replyTarget record that a reply was sent and under which comment id, until
    // the list grows or posting fails.
    val isReplyOpen = remember { mutableStateOf(false) }
    val replyTarget = remember { mutableStateOf<String?>(null) }
    // This holds the total from the first composition; the reply-scroll effect compares against it
    // and then replaces it on each run.
    val commentCount = remember { mutableStateOf(countComments(state.comments)) }

    // Focus the input and bring the replied-to comment into view when a reply starts
    LaunchedEffect(actions.replyKey()) {
        val key = actions.replyKey()
        if (key != null) {
            focusRequester.requestFocus()
            keyboardController?.show()
            // Only items visible right now are searched for one whose key matches the reply key;
            // if none is visible, the index falls back to 0 and the list scrolls to the top.
            val item = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == actions.replyKey() }
            launchScrollToItem(listState, item?.index ?: 0, scope)
        } else {
            // When there is no reply key, focus is released and the keyboard is hidden.
            focusRequester.freeFocus()
            keyboardController?.hide()
        }
    }
    LaunchedEffect(keyboardVisible.value) {
        // Hiding the keyboard cancels a reply in progress by clearing both reply fields.
        if (!keyboardVisible.value) {
            actions.replyingTo.value = null
            actions.replyingToParent.value = null
        }
    }
    LaunchedEffect(actions.pendingReply.value) {
        val reply = actions.pendingReply.value
        // The pending pair is used once: its second value is kept as the target id, both values go
        // to onReport, and then the slot and the reply fields are cleared so the effect does not
        // act on it again.
        if (reply != null) {
            replyTarget.value = reply.second
            isReplyOpen.value = true
            onReport(reply.first, reply.second)
            actions.pendingReply.value = null
            actions.replyingTo.value = null
            actions.replyingToParent.value = null
        }
    }
    LaunchedEffect(state.postStatus) {
        val status = state.postStatus
        // Only Failed and Other clear the reply tracking; any other status leaves it in place for
        // the scroll effect below.
        if (status is ErrorEvent.Failed || status is ErrorEvent.Other) {
            isReplyOpen.value = false
            replyTarget.value = null
        }
    }
    // After a posted reply shows up in the list, scroll to its thread
    LaunchedEffect(state.comments, isReplyOpen.value, replyTarget.value) {
        // For example, three roots with 2, 0 and 1 replies count as 3 + 3 = 6; if a posted reply
        // raises this to 7 while a reply is open, grew is true.
        val newCount = countComments(state.comments)
        val grew = newCount > commentCount.value
        if (isReplyOpen.value && grew) {
            val comments = state.comments
            if (comments.items.isNotEmpty()) {
                var index = 0
                val targetId = replyTarget.value
                if (targetId != null) {
                    // Only root items are searched, so the scroll lands on the root of the thread;
                    // index stays 0 when the target is null or not found.
                    val found = comments.items.indexOfFirst { it.comment.id == targetId }
                    if (found >= 0) {
                        index = found
                    }
                }
                launchScrollToItem(listState, index, scope)
                isReplyOpen.value = false
                replyTarget.value = null
            }
        }
        // The total is updated on every run, even when nothing scrolled, so growth from pagination
        // with no reply open is not later taken for growth from a reply.
        commentCount.value = newCount
    }
    LaunchedEffect(actions.selectedComment.value) {
        val comment = actions.selectedComment.value
        if (comment != null) {
            // The chosen comment goes to onSelect, and clearing menuComment closes the action
            // sheet.
            onSelect(comment)
            actions.selectedComment.value = null
            actions.menuComment.value = null
        }
    }
    LaunchedEffect(actions.reportedComment.value) {
        val comment = actions.reportedComment.value
        if (comment != null) {
            // The report address carries the watchface title, the comment id and the subtitle, or
            // an empty value when the subtitle is null, as query values.
            val url = "https://help.watchfaces.example/hc/en-us/requests/new?ticket_form_id=1900003453484&tf_subject=Reporting content&tf_1260828458769=https://www.watchfaces.example/watchface/$title?commentId=${comment.id}&tf_anonymous_requester_email=${subtitle ?: ""}"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
            actions.reportedComment.value = null
            // The action sheet is closed in the same way as after a selection.
            actions.menuComment.value = null
        }
    }
    LaunchedEffect(actions.profileId.value) {
        val profileId = actions.profileId.value
        if (profileId != null) {
            // The profile id is forwarded once, then cleared so that tapping the same profile
            // again is seen as a change.
            onProfileTapped(profileId)
            actions.profileId.value = null
        }
    }

    // The Box lets the input bar and the action sheet sit on top of the column; the input bar is
    // pinned to the bottom.
    Box(modifier = Modifier) {
        Column(modifier = Modifier.fillMaxWidth()) {
            CommentsHeader(count = count, onSelect = onAction)
            SectionDivider(modifier = Modifier.padding(horizontal = 16.dp))
            // Weight 1 gives the list all the height left below the header and the divider.
            LazyColumn(modifier = Modifier.weight(1.0f), state = listState) {
                commentThreads(
                    comments = state.comments,
                    actions = actions,
                    authorBadge = CommentAuthorLambda(watchfaceAuthorId)
                )
                // Placed last, the pagination item is composed only when the user scrolls to the
                // end, and that is what starts loading the next page.
                item(content = CommentPaginationLambda(state, onLoadMore))
            }
        }
        CommentInputBar(
            actions = actions,
            focusRequester = focusRequester,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
        // The action sheet is shown only while menuComment is non-null; the select and report
        // effects above clear it.
        val menuComment = actions.menuComment.value
        if (menuComment != null) {
            CommentActionsSheet(actions, menuComment)
        }
    }
}

// Root comments plus all of their replies
fun countComments(comments: CommentList<WatchfaceComment3>): Int =
    comments.items.sumOf { it.childComments.size + 1 }
