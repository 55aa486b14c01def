/*
 * Compose UI for a feed of looks. LooksFeedView collects the view model's state flow and passes it
 * to FeedStateContent, which shows a loading indicator, the list, an empty-state dialog or a
 * failure message. LooksList runs a lazy column and a load-more effect. Both pointer item
 * composables share one remembered VisibilityHolder between their input handler and their card
 * content, and rebuild that handler when the look's liked flag changes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import kotlin.Unit
import kotlinx.coroutines.launch

/**
 * Compose function for pointer-based content interaction
 */
@Composable
fun PointerFeedContent(
    look: DomainWristSelfie,
    onStateChanged: (DomainWristSelfie) -> kotlin.Unit,
    onSelect: (DomainWristSelfie) -> kotlin.Unit,
    modifier: Modifier,
    onMessage: (DomainWristSelfie)->kotlin.Unit,
)
{
   // Created once per composition instance and shared by the pointer handler and LookCardContent,
   // so both work on the same holder.
   val visibilityHolder = remember { VisibilityHolder() }

        val enabledState = look.isLiked
        // A new handler is built only when a key changes; enabledState is read from look.isLiked,
        // so toggling the like gives a fresh handler.
        val pointerInputHandler: PointerInputEventHandler = remember(onStateChanged, enabledState, look, onMessage) {
            PointerInputHandler(visibilityHolder, enabledState, onStateChanged, look, onMessage)
        }

        // The pointerInput keys are visibilityHolder and enabledState, so pointer handling
        // restarts when the liked flag flips.
        Lazy(modifier.pointerInput(visibilityHolder, enabledState, pointerInputHandler),
            QM2.a,
            null,
            vL.a(4.dp),
            content = {
                LookCardContent(look, visibilityHolder, onStateChanged)
            }
        )

}


@Composable
fun FeedStateContent(
    state: FeedState,
    onRefresh: () -> kotlin.Unit,
    onItemClick: (DomainWristSelfie) -> kotlin.Unit,
    onSelect: (DomainWristSelfie) -> kotlin.Unit,
    onRetry: () -> kotlin.Unit,
    onMessage: (String) -> kotlin.Unit
) {
    // Remembering the wrapper keyed on onRefresh keeps one lambda instance across recompositions
    // until onRefresh itself changes.
    val refreshHandler = remember(onRefresh) { { onRefresh() } }

    PullToRefresh(refreshHandler, 0L)
    {
            // Each FeedState subtype maps to one branch, so the pull-to-refresh wrapper stays in
            // place while its content switches.
            when (state) {
                is FeedState.Loading -> Box(
                        Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingIndicator()
                    }

                is FeedState.Success -> LooksList(state.content, !state.didReceiveEmptyPage, onItemClick, onSelect, onRetry, onMessage)
                is FeedState.Empty -> showMessageDialog(state.emptyTitle, state.emptyMessage, state.notLoggedInMessage, state.isUserLoggedIn)


                is FeedState.Failure -> {
                    // Dismissing the failure text calls onRefresh, so it acts as a retry.
                    val retryHandler = remember(onRefresh) { { onRefresh() } }
                    Text(text =  state.message,
                                    onDismiss = retryHandler)
                }


            }
        }

 }

@Composable
fun LooksFeedView(
    feedViewModel: LooksFeedViewModel,
    feedType: SelfieSource,
    looksFeedCallbacks: LookFeedCallbacks,
    ) {

    // Until the flow emits, the screen shows Loading for the requested feedType.
    val state by feedViewModel.uiStateFlow.collectAsState(FeedState.Loading(feedType))
    // Remembered per view model and feed type. It reaches LooksList as onRefresh through
    // FeedStateContent's onRetry.
    val clearPlayerAction: () -> Unit = remember (feedViewModel, feedType) { { feedViewModel.clearPlayer() } }
    val showAction: (DomainWristSelfie) -> Unit = remember(looksFeedCallbacks)
      {{ look -> looksFeedCallbacks.show(look) }}
    // A remembered no-op, so item selection does nothing in this screen.
    val selectAction: (DomainWristSelfie) -> Unit = remember { {} }


   val showMessageAction: (String)->(Unit) = remember(looksFeedCallbacks) {{ message -> looksFeedCallbacks.showMessage(message)}}

    // Keyed on Unit, it runs once when the view enters composition and not on recomposition.
    LaunchedEffect(Unit) {
        // only switch feeds when the loaded account differs from the current one
        if (feedViewModel.feedStore.session.current().account.id != feedViewModel.loadedAccountId) {
            // The switch job runs on the view model's scope, while refresh is called right away in
            // the same effect.
            feedViewModel.coroutineScope.launch(block = FeedSwitchJob(feedViewModel, feedType, null))
            feedViewModel.refresh(feedType)
        }
    }

    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(XT.d, QM2.a)
        ) {
            Box(Modifier.weight(1f)) {
                FeedStateContent(
                    state = state,
                    onRefresh = {feedViewModel.refresh(feedType)},
                    onItemClick = showAction,
                    onSelect = selectAction,
                    onRetry =  clearPlayerAction,
                    onMessage = showMessageAction
                )
            }
        }
    }
}

@Composable
fun LooksList(list: ArrayList<DomainWristSelfie>, didReceiveEmptyPage: Boolean,
                     onItemClick: (DomainWristSelfie) -> kotlin.Unit,
                     onSelect: (DomainWristSelfie) -> kotlin.Unit,
                     onRefresh :()-> kotlin.Unit,
                     onMessage :(String)->(Unit)) {

    val listState = rememberDefaultState()
    // The trigger is rebuilt whenever the list, the empty-page flag or the callback changes, so it
    // never acts on a stale list.
    val loadMoreTrigger = remember(listState, list, didReceiveEmptyPage, onRefresh) {
        LoadMoreTrigger(listState, list, didReceiveEmptyPage, onRefresh, null)
    }
    // loadMoreTrigger is the effect body, restarted whenever the list state, the empty-page flag
    // or the item count changes.
    LaunchedEffect(listState, didReceiveEmptyPage, list.size, loadMoreTrigger)

    val density = LocalDensity.current
    // window width converted from pixels
    val itemWidth = with(density) { LocalWindowInfo.current.containerSize.width.toDp() }
    val halfWidth = itemWidth / 2
    val listModifier = Modifier.fillMaxSize().padding(horizontal = 0.dp)
    // The item content lambda is rebuilt only when the list, a callback or a width changes.
    val itemsContent = remember(list, halfWidth, onItemClick, onSelect, onMessage, itemWidth) {
        LooksListContent(list, onItemClick, onSelect, itemWidth, onMessage, halfWidth)
    }
            LazyColumn(listModifier, listState, content = itemsContent)
            }

/**
 * Base component for feed items with pointer interaction
 */
@Composable
fun PointerFeedItem(
    look: DomainWristSelfie,
    onClick: (DomainWristSelfie) -> kotlin.Unit,
    onSelect: (DomainWristSelfie) -> kotlin.Unit,
    contentPadding: PaddingValues,
    modifier: Modifier,
    onRelease: () -> kotlin.Unit
) {
    val visibilityHolder = remember { VisibilityHolder() }

    val enabledState = look.isLiked
    // This follows the same pattern as PointerFeedContent but uses a tap handler that also
    // receives onRelease.
    val pointerInputHandler: PointerInputEventHandler = remember(onClick, enabledState, look, onRelease) {
        PointerTapHandler(visibilityHolder, enabledState, onClick, look, onRelease)
    }


    // The pointer input is keyed on visibilityHolder and enabledState, and contentPadding is added
    // at the end of the chain.
    Lazy(
        Lj.a(re3.d(modifier.pointerInput(visibilityHolder, enabledState, pointerInputHandler), 1f), 1f)
            .padding(contentPadding),
        QM2.a,
        null,
        vL.a(2.dp),
        content =  {CardContentComposable(look, visibilityHolder, onClick)}
        )
}
