/*
 * Builds the detail screen for one look: LookScreen asks the view model to load the look by id
 * and, once the collected state is Success, hands it to ProductScreen. ProductScreen keeps a
 * remembered ScreenState that it shares with the list, the entry actions menu, the comment input
 * bar and RenderDetailSection, which turns each new request value held there into a call on the
 * LooksDetailFragment callbacks. Inside one full-height list item the thumbnail fills the box, the
 * author card sits at the top and the product row sits at the bottom. Keyboard visibility, focus
 * and scrolling are kept in step through the same ScreenState.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

/**
 * Until the view model emits Success, the scaffold shows only the back button over a white, empty
 * body; any other state renders nothing below it.
 */
@Composable
fun LookScreen(
    viewModel: WristSelfieViewModel,
    lookId: String,
    callbacks: LooksDetailFragment,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Initial is the first value, so the screen composes before the flow has emitted anything.
    val state = viewModel.uiState.collectAsState(initial = CommentReportState.Initial)
    val sheetState: SheetDismissState = remember { SheetDismissState() }
    val showMenu: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    // Keyed on lookId, so the load runs once per id and is restarted, cancelling the previous
    // effect, when a different id is passed.
    LaunchedEffect(lookId) {
        viewModel.loadLook(lookId)
    }
    DisposableEffect(Unit) {
        onDispose { }
    }
    Scaffold(
        topBar = {
            IconButton(onClick = onBackClick) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        containerColor = Color.White,
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // Reading state.value here makes this box recompose whenever the collected state
            // changes.
            val current = state.value
            if (current is CommentReportState.Success) {
                ProductScreen(current, callbacks)
            }
        }
    }
}

/**
 * Bridges ScreenState to the fragment callbacks: each request value is the key of its own effect,
 * so a callback fires once per new value rather than on every recomposition, and setting the same
 * value again does not fire it a second time.
 */
@Composable
fun RenderDetailSection(
    screenState: ScreenState<ListEntry>,
    callbacks: LooksDetailFragment,
    item: AudioRequest,
    state: CommentReportState.Success,
) {
    val value = screenState.pairRequest.value
    val value2 = screenState.submitRequest.value
    val value3 = screenState.deleteRequest.value
    val value4 = screenState.textRequest.value
    // Null means no pending request, so the pair, submit and delete callbacks are skipped for it.
    LaunchedEffect(value) {
        if (value != null) callbacks.onPairRequest(item, value)
    }
    LaunchedEffect(value2) {
        if (value2 != null) callbacks.onSubmitRequest(item, value2, state)
    }
    LaunchedEffect(value3) {
        if (value3 != null) callbacks.onDeleteRequest(value3)
    }
    // Unlike the three effects above, this one forwards every change of the text request, null
    // included.
    LaunchedEffect(value4) {
        callbacks.onTextRequest(value4)
    }
}

/**
 * state.item is the look whose media, author and product are shown; the remembered ScreenState
 * lives as long as this composable stays in the tree.
 */
@Composable
fun ProductScreen(state: CommentReportState.Success, callbacks: LooksDetailFragment) {
    val look = state.item
    val isOwner = look.isOwner
    val showDetails = remember {
        mutableStateOf(
            value = true
        )
    }
    val followRequested = remember {
        mutableStateOf(
            value = false
        )
    }
    val showDialog = remember {
        mutableStateOf(
            value = false
        )
    }
    val listState = rememberLazyListState()
    val screenState = remember { ScreenState<ListEntry>() }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    val keyboardVisible = rememberKeyboardVisible()
    // scrollKey changes when ScreenState wants the input brought up; a non-null key focuses the
    // input, shows the keyboard and scrolls the list back to its first item.
    val scrollKey = screenState.scrollKey()
    LaunchedEffect(scrollKey) {
        if (scrollKey != null) {
            // requestFocus acts on whatever focusRequester is attached to, which is the same
            // instance passed to CommentInputBar at the bottom of the box.
            focusRequester.requestFocus()
            keyboardController?.show()
            // The scroll is a suspending animation, so it is launched in the remembered scope and
            // the effect body returns at once.
            scope.launch { listState.animateScrollToItem(0) }
        }
    }
    RenderDetailSection(screenState, callbacks, look, state)
    val isKeyboardVisible = keyboardVisible.value
    // However the keyboard closes, ScreenState gets the same hidden event that a tap on the list
    // background sends.
    LaunchedEffect(isKeyboardVisible) {
        if (!isKeyboardVisible) screenState.onKeyboardHidden()
    }
    AnimatedVisibility(visible = showDialog.value) {
        LookOptionsSheet(look, callbacks, isOwner, onDismiss = { showDialog.value = false })
    }
    // Children stack in composition order, so the actions menu (zIndex 1) and the input bar,
    // composed last, draw over the list and align to the bottom-left.
    Box(contentAlignment = Alignment.BottomStart) {
        // Shown only while an entry is selected in ScreenState.
        AnimatedVisibility(visible = screenState.selected.value != null, modifier = Modifier.zIndex(1f)) {
            EntryActionsMenu(screenState)
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .background(Color.White)
                .clickable(interactionSource = null, indication = null) {
                    keyboardController?.hide()
                    focusRequester.freeFocus()
                    screenState.onKeyboardHidden()
                },
            state = listState,
        ) {
            item {
                // fillParentMaxSize sizes the single item to the list's viewport, giving the
                // thumbnail, card and price row a full-screen box to align in.
                Box(modifier = Modifier.fillParentMaxSize()) {
                    RenderThumbnail(item = look)
                    // followRequested seeds the card's follow-button state through its isLast
                    // parameter.
                    RenderItemCard(look, state, followRequested.value, callbacks)
                    RenderPriceRow(look, callbacks)
                }
            }
        }
        CommentInputBar(screenState, focusRequester)
    }
}

/**
 * Video looks play through SelfieVideoView with default settings; other looks load their image URL
 * through Coil.
 */
@Composable
fun BoxScope.RenderThumbnail(item: AudioRequest) {
    if (item.isVideo) {
        val value: VideoSettings = VideoSettings.default
        SelfieVideoView(
            item,
            Modifier
                .matchParentSize()
                .zIndex(0f)
                .background(Color.White),
            value
        )
    } else {
        val image = item.image
        AsyncImage(
            model = image.url,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Inside,
        )
    }
}

/**
 * Author row pinned to the top-left of the box; tapping it opens the author, and on other users'
 * looks it also shows a follow button.
 */
@Composable
fun BoxScope.RenderItemCard(
    item: AudioRequest,
    state: CommentReportState.Success,
    isLast: Boolean,
    callbacks: LooksDetailFragment,
) {
    // Remembered state read by the button: once clicked, the button stays disabled.
    var requested by remember(isLast) { mutableStateOf(isLast) }
    // Because padding comes before clickable in the chain, the 12 dp margin around the row is not
    // part of its tap target.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(12.dp)
            .clickable { callbacks.onAuthorClick(item) }
    ) {
        val avatar: CustomerResponse? = item.author.avatar
        AsyncImage(
            model = avatar?.url,
            contentDescription = null,
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            Text(
                text = "By ${item.author.name}",
                color = Color.White,
                style = MaterialTheme.typography.labelMedium
            )
            Text(
                text = item.description,
                color = Color.White.copy(alpha = 0.8f),
                style = MaterialTheme.typography.labelSmall
            )
        }
        // isSelf hides the follow button on the viewer's own looks.
        if (!state.isSelf) {
            Spacer(modifier = Modifier.width(6.dp))
            Box(
                modifier = Modifier
                    .width(70.dp)
                    .height(28.dp)
                    .background(
                        if (state.isFollowing) Color.Black.copy(alpha = 0.3f) else Color.Black.copy(alpha = 0.3f),
                        RoundedCornerShape(12.dp)
                    )
            ) {
                // requested is set before the callback runs, so the button disables on the next
                // frame whatever the request does. Example: with isLast false the button starts
                // enabled, a click disables it, and it is re-enabled only if isLast changes and
                // the remember key resets the flag.
                Button(
                    onClick = {
                        requested = true
                        callbacks.onFollowClick(item, state)
                    },
                    modifier = Modifier.fillMaxSize(),
                    enabled = !requested,
                    contentPadding = PaddingValues(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
                ) {
                    // The label receives both the local requested flag and the state, so it can
                    // differ from state.isFollowing while a request is pending.
                    FollowButtonLabel(requested, state)
                }
            }
        }
    }
}

/**
 * Product strip pinned to the bottom of the box; the whole row opens the product.
 */
@Composable
fun BoxScope.RenderPriceRow(item: AudioRequest, callbacks: LooksDetailFragment) {
    // Here clickable is first in the chain, so unlike the author row, the tap target spans the
    // full width including the 12 dp padding.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable { callbacks.onProductClick(item) }
            .fillMaxWidth()
            .align(Alignment.BottomStart)
            .padding(12.dp)
    ) {
        ProductThumbnail(item.product, 56)
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            Text(
                text = item.product.name,
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = "On ${item.store.name}",
                color = Color.White.copy(alpha = 0.8f),
                style = MaterialTheme.typography.labelSmall
            )
        }
        // A weighted spacer takes the leftover width, pushing the arrow to the end of the row
        // whatever the text length.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = R.drawable.fireworks_arrow),
            contentDescription = "forward",
            modifier = Modifier.size(30.dp)
        )
    }
}
