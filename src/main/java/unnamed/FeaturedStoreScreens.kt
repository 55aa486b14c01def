/*
 * Turns a storefront's view state into a scrolling featured-store screen. FeaturedStoreLayout
 * shows a loading view, an error with retry, or FeaturedStoreContent, and on For You it draws an
 * AI entry on top. FeaturedStoreContent rebuilds the list state from the saved position and groups
 * runs of hero sections into carousels. It tracks discovery mode and whether the header has
 * scrolled past, then hands all of this to FeaturedStoreBody. Scroll changes, leaving the screen
 * and scroll-to-top requests are all reported back through the callbacks. addFeaturedStorePopup
 * adds a popup item to a lazy list.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.first

val STORE_SPACING = 64.dp

/**
 * Renders the fully loaded store content for the resolved view state.
 */
@Composable
fun FeaturedStoreContent(
    storefront: Storefront,
    viewState: StorefrontViewModel.State.Success,
    scrollPosition: StorefrontNavigationState?,
    parentState: FeaturedStoreViewModel.AiCreationState,
    scrollToTopStorefront: Storefront?,
    scrollToTopRequest: Int,
    onRefresh: () -> Unit,
    onScrollPositionChanged: (Int, Int) -> Unit,
    onClearScrollPosition: () -> Unit,
    onScrollToTopHandled: (Int) -> Unit,
    callbacks: FeaturedStoreCallbacks,
    analyticsReporter: ContextDispatcher,
    modifier: Modifier,
) {
    // Negative restored values fall back to the top of the list.
    val listState = rememberLazyListState(
        scrollPosition?.scrollPositionY?.takeIf { it >= 0 } ?: 0,
        scrollPosition?.scrollOffsetY?.takeIf { it >= 0 } ?: 0,
    )
    // The effects below are keyed only on listState, so they stay running; reading the callback
    // through this holder makes them call the newest lambda without restarting.
    val currentOnScrollPositionChanged = rememberUpdatedState(onScrollPositionChanged)

    // Plain fields rather than state, so onDispose can read the last position. Seeding them with
    // the restored position means leaving before any scroll still reports it.
    val scrollSnapshot = remember {
        ScrollSnapshot().apply {
            firstVisibleItem = listState.firstVisibleItemIndex
            firstVisibleOffset = listState.firstVisibleItemScrollOffset
        }
    }

    // Each item keeps its section's position in viewState.sections. For example, [A, H1, H2, B,
    // H3], where H is a hero, becomes [Section(A,0), Hero[H1(1), H2(2)], Section(B,3),
    // Hero[H3(4)]].
    val sections = remember(viewState.sections, storefront) {
        val isForYou = storefront == Storefront.FOR_YOU
        val items = ArrayList<CarouselItem>()
        var i = 0
        while (i < viewState.sections.size) {
            val feedSection = viewState.sections[i]
            if (feedSection is FeedSection && feedSection.visualType == SectionType.HERO) {
                // Consecutive hero sections are grouped into a single carousel.
                val heroCarouselItems = ArrayList<CarouselItem.Section>()
                // Only this inner loop advances i in the hero branch. The first pass always adds a
                // section, because the outer check already saw a hero there.
                while (i < viewState.sections.size) {
                    val heroSection = viewState.sections[i]
                    if (heroSection !is FeedSection || heroSection.visualType != SectionType.HERO) break
                    heroCarouselItems.add(CarouselItem.Section(heroSection, i))
                    i++
                }
                items.add(CarouselItem.HeroCarousel(heroCarouselItems))
            } else {
                items.add(CarouselItem.Section(feedSection, i))
                i++
            }
        }
        if (isForYou) {
            // On the For You storefront the hero carousel is moved to the top.
            val hero = items.indexOfFirst { it is CarouselItem.HeroCarousel }
            // Only the first hero carousel moves. If the index is -1 (no hero) or 0 (already
            // first), the list is returned unchanged. For example, [A, Hero, B] becomes [Hero, A,
            // B].
            if (hero > 0) {
                return@remember buildList(items.size) {
                    add(items[hero])
                    items.forEachIndexed { orbitIndex: Int, carouselItem: CarouselItem ->
                        if (orbitIndex != hero) {
                            add(carouselItem)
                        }
                    }
                }
            }
        }
        items
    }

    // Maps each section id to its index in the shown list, after the reorder. Every section of a
    // hero carousel maps to the carousel's index, and a repeated id keeps its last index.
    val allMap = remember(sections) {
        val map = LinkedHashMap<String, Int>()
        sections.forEachIndexed { index, item ->
            when (item) {
                is CarouselItem.HeroCarousel -> {
                    item.sections.forEach { heroSection ->
                        map[heroSection.section.id] = index
                    }
                }
                is CarouselItem.Section -> {
                    map[item.section.id] = index
                }
            }
        }
        map
    }

    // Keyed only on storefront, so the saved position is read once for each storefront. A positive
    // index or offset, such as index 0 with offset 30, counts as a restored position.
    val viewportMode = remember(storefront) {
        mutableStateOf(
            if ((scrollPosition?.scrollPositionY ?: 0) > 0 || (scrollPosition?.scrollOffsetY ?: 0) > 0) {
                DiscoveryMode.RESTORED_POSITION
            } else {
                DiscoveryMode.INITIAL_VIEWPORT
            }
        )
    }

    // The popup is shown only on For You and only when it has a type, otherwise null.
    val popup = parentState.popup?.takeIf {
        storefront == Storefront.FOR_YOU && it.type != FeaturedPopupType.NONE
    }

    // When the state has no accent color, the primaryDark resource is used.
    val accentColor = viewState.accentColor?.let {
        androidx.compose.ui.graphics.Color(it.r, it.g, it.b, it.a)
    } ?: androidx.compose.ui.res.colorResource(R.color.primaryDark)

    // This is null when the storefront isn't For You and there is no accent color.
    val selectedTabColor = when {
        storefront == Storefront.FOR_YOU -> androidx.compose.ui.res.colorResource(R.color.primaryDark)
        else -> viewState.accentColor?.let { AccentColorUtils.darkenColor(it) }
    }

    val notForYou = storefront != Storefront.FOR_YOU

    // Converted to pixels so it can be compared with firstVisibleItemScrollOffset, which is in
    // pixels.
    val thresholdPx = with(LocalDensity.current) { FeaturedHeaderHeight.toPx() }
    // derivedStateOf only notifies readers when the boolean flips, not on every scrolled pixel.
    // With a 200px threshold at index 0, an offset of 150 gives false and 200 gives true.
    val headerState = remember(listState, notForYou, thresholdPx) {
        // Past the header once its height has scrolled by (For You has no header).
        derivedStateOf {
            notForYou && (listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset >= thresholdPx)
        }
    }

    // Keeps the snapshot and the view model's saved position in step with the list.
    LaunchedEffect(listState) {
        // snapshotFlow skips a value equal to the one before it, so only real position changes are
        // stored and reported.
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                scrollSnapshot.firstVisibleItem = index
                scrollSnapshot.firstVisibleOffset = offset
                currentOnScrollPositionChanged.value(index, offset)
            }
    }
    // Sections seen after the user's first scroll count as found by scrolling.
    LaunchedEffect(listState) {
        // Waits until the first scroll starts and then ends the effect, so the mode moves to
        // SCROLL once and never goes back. The animated scroll-to-top also counts as a scroll.
        snapshotFlow { listState.isScrollInProgress }.first { it }
        viewportMode.value = DiscoveryMode.SCROLL
    }
    // The last position seen is saved when the page leaves the composition.
    DisposableEffect(listState) {
        onDispose {
            // Reports the last collected position through the newest callback.
            currentOnScrollPositionChanged.value(scrollSnapshot.firstVisibleItem, scrollSnapshot.firstVisibleOffset)
        }
    }
    // The request counter is a key, so a new request for the same storefront relaunches the
    // effect. A reselected storefront scrolls back to the top and forgets its saved position.
    LaunchedEffect(scrollToTopStorefront, scrollToTopRequest) {
        // Only the page whose storefront matches reacts. If the animation is cancelled by a key
        // change or disposal, the clear and handled calls are skipped.
        if (scrollToTopStorefront == storefront) {
            listState.animateScrollToItem(0)
            onClearScrollPosition()
            // Passes back the counter value this run handled.
            onScrollToTopHandled(scrollToTopRequest)
        }
    }

    Box(modifier.then(Modifier.fillMaxSize())) {
        FeaturedStoreBody(
            onRefresh,
            storefront,
            listState,
            popup,
            sections,
            callbacks,
            viewState,
            selectedTabColor,
            allMap,
            viewportMode,
            analyticsReporter,
            parentState,
            headerState,
            accentColor,
        )
    }
}

/**
 * Chooses the correct top-level surface for loading, failure, or a fully loaded store.
 */
@Composable
fun FeaturedStoreLayout(
    storefront: Storefront,
    viewState: StorefrontViewModel.State,
    scrollPosition: StorefrontNavigationState?,
    parentState: FeaturedStoreViewModel.AiCreationState,
    aiEntryState: FeaturedStoreViewModel.Status,
    scrollToTopStorefront: Storefront?,
    scrollToTopRequest: Int,
    onRefresh: () -> Unit,
    onScrollPositionChanged: (Int, Int) -> Unit,
    onClearScrollPosition: () -> Unit,
    onScrollToTopHandled: (Int) -> Unit,
    callbacks: FeaturedStoreCallbacks,
    analyticsReporter: ContextDispatcher,
    modifier: Modifier,
) {
    Box(modifier.then(Modifier.fillMaxSize())) {
        // Each state gets its own full-size surface inside the shared Box.
        when (viewState) {
            is StorefrontViewModel.State.Loading -> {
                FeaturedStoreLoading(storefront, Modifier)
            }

            is StorefrontViewModel.State.Failure -> {
                ErrorMessage(
                    message = viewState.message,
                    modifier = Modifier.fillMaxSize()
                        .background(androidx.compose.ui.res.colorResource(R.color.featured_store_error_background), RectangleShape)
                        .testTag("featured_store_error_${storefront.sourceKey}"),
                    onRetry = onRefresh,
                )
            }

            is StorefrontViewModel.State.Success -> {
                // Gets a bare Modifier because the caller's modifier is already on the outer Box.
                FeaturedStoreContent(
                    storefront = storefront,
                    viewState = viewState,
                    scrollPosition = scrollPosition,
                    parentState = parentState,
                    scrollToTopStorefront = scrollToTopStorefront,
                    scrollToTopRequest = scrollToTopRequest,
                    onRefresh = onRefresh,
                    onScrollPositionChanged = onScrollPositionChanged,
                    onClearScrollPosition = onClearScrollPosition,
                    onScrollToTopHandled = onScrollToTopHandled,
                    callbacks = callbacks,
                    analyticsReporter = analyticsReporter,
                    modifier = Modifier,
                )
            }
        }

        // Drawn after the state surface in the same Box, so it sits on top of loading, error or
        // content. It is active only when this storefront is the selected one.
        if (storefront == Storefront.FOR_YOU && parentState.showAiEntry) {
            val active = parentState.selectedStorefront == storefront
            aiEntry(
                anchor = aiEntryState,
                isActive = active,
                onStart = callbacks::onAiCreationClicked,
            )
        }
    }
}

fun LazyListScope.addFeaturedStorePopup(
    popup: DomainFeaturedPopup,
    callbacks: FeaturedStoreCallbacks,
    watchface: Watchface?,
) {
    // The key includes the popup type, so a popup of a different type becomes a new list item; all
    // popups share one content type.
    item(
        key = "featured_store_popup_${popup.type}",
        contentType = "featured_store_popup",
        content = {
            FeaturedPopupContent(popup, callbacks, watchface)
        },
    )
}
