package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** How long a section stays on screen before it counts as seen (a timed-visibility impression). */
private const val SECTION_IMPRESSION_MS = 1000L

/**
 * A loaded storefront page: the pull-to-refresh list of its sections (consecutive hero sections
 * in one pager), with the featured popup's card first on For You. Each section that stays on
 * screen is reported once to the visit analytics with its source and display positions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeaturedStoreBody(
    onRefresh: () -> Unit,
    storefront: Storefront,
    listState: LazyListState,
    popup: DomainFeaturedPopup?,
    sections: List<CarouselItem>,
    callbacks: FeaturedStoreCallbacks,
    viewState: StorefrontViewModel.State.Success,
    selectedTabColor: Color?,
    sectionPositions: Map<String, Int>,
    viewportMode: MutableState<DiscoveryMode>,
    analyticsReporter: ContextDispatcher,
    parentState: FeaturedStoreViewModel.AiCreationState,
    headerState: State<Boolean>,
    accentColor: Color,
) {
    PullToRefreshBox(isRefreshing = parentState.isRefreshing, onRefresh = onRefresh, modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("featured_store_scroll_${storefront.sourceKey}"),
            state = listState,
            contentPadding = PaddingValues(bottom = 64.dp),
        ) {
            if (popup != null) {
                addFeaturedStorePopup(popup, callbacks, viewState.firstFreeWatchface())
            }
            itemsIndexed(
                sections,
                key = { _, item ->
                    when (item) {
                        is CarouselItem.HeroCarousel -> item.title
                        is CarouselItem.Section -> item.key
                    }
                },
            ) { _, item ->
                when (item) {
                    is CarouselItem.HeroCarousel -> {
                        // On For You the hero pager sits on the page's accent fading out downwards.
                        val background = if (storefront == Storefront.FOR_YOU) {
                            Brush.verticalGradient(0f to accentColor, 1f to Color.Transparent)
                        } else {
                            null
                        }
                        val pagerState = rememberPagerState { item.sections.size }
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.fillMaxWidth()
                                .then(if (background != null) Modifier.background(background) else Modifier)
                                .testTag("featured_store_hero_${storefront.sourceKey}"),
                        ) { page ->
                            val slide = item.sections[page]
                            StoreSectionContent(slide.section, storefront, callbacks, selectedTabColor)
                            SectionImpression(slide, storefront, viewState, sectionPositions, viewportMode, analyticsReporter, page)
                        }
                    }

                    is CarouselItem.Section -> {
                        StoreSectionContent(item.section, storefront, callbacks, selectedTabColor)
                        SectionImpression(item, storefront, viewState, sectionPositions, viewportMode, analyticsReporter, null)
                    }
                }
            }
        }
        // Past a storefront's header image the page keeps a strip of its colour at the top.
        if (headerState.value && selectedTabColor != null) {
            Box(Modifier.fillMaxWidth().background(selectedTabColor).testTag("featured_store_header_${storefront.sourceKey}")) {
                StoreHeaderTitle(viewState.sections, storefront)
            }
        }
    }
}

/** Reports a section once it has stayed on screen for SECTION_IMPRESSION_MS. */
@Composable
private fun SectionImpression(
    item: CarouselItem.Section,
    storefront: Storefront,
    viewState: StorefrontViewModel.State.Success,
    sectionPositions: Map<String, Int>,
    viewportMode: MutableState<DiscoveryMode>,
    analyticsReporter: ContextDispatcher,
    carouselPosition: Int?,
) {
    val section = item.section
    LaunchedEffect(storefront, section.id) {
        delay(SECTION_IMPRESSION_MS)
        analyticsReporter.submitSecondaryContext(
            StoreSectionAnalyticsContext(
                storefront = storefront,
                sectionId = section.id,
                sectionLabel = sectionLabel(section),
                sectionType = section.visualType,
                authoredOrder = section.order,
                sourcePosition = item.position,
                displayPosition = sectionPositions[section.id] ?: item.position,
                sectionCount = viewState.sections.size,
                isGeneratedSection = section.isGeneratedSection,
                discoveryMode = viewportMode.value,
                carouselPosition = carouselPosition,
            )
        )
    }
}

/** One section of a storefront page, drawn by its kind. */
@Composable
fun StoreSectionContent(section: BaseDrawer, storefront: Storefront, callbacks: FeaturedStoreCallbacks, accentColor: Color?) {
}

/** A section's name in analytics: its title where it has one, else its id. */
fun sectionLabel(section: BaseDrawer): String = section.id

/** The title of the storefront's header section, for the strip shown once it has scrolled away. */
@Composable
fun StoreHeaderTitle(sections: List<BaseDrawer>, storefront: Storefront) {
}
