/*
 * Shows feed hero sections in a horizontal pager that wraps around without end, moves ahead every
 * five seconds, and can record impressions for each section. A pager page maps to a section by
 * modulo, and the same index picks that section's analytics context. When both an analytics
 * manager and that context exist, the callbacks are wrapped in StoreActions and an impression
 * modifier is attached. A shared navigation state records whether the last move came from the user
 * or the timer, so pages reached by the timer are not counted as impressions.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

internal val HeroSpacing: Dp = 148.dp

@Composable
internal fun HeroSectionItem(
    section: FeedSection,
    callbacks: StateCallbacks,
    modifier: Modifier,
) {
    // Only FeaturedItem and FeedItemSection carry a hero; any other section type renders with a
    // null hero.
    val hero = when (section) {
        is FeaturedItem -> section.content.hero
        is FeedItemSection -> section.hero
        else -> null
    }
    SilhouetteCard(
        modifier = modifier.fillMaxWidth(),
    ) {
        HeroSectionContent(section, callbacks, hero)
    }
}

@Composable
fun FeaturedStoreHeroSection(
    heroSections: List<FeedSection>,
    callbacks: StateCallbacks,
    modifier: Modifier,
    heroBackgroundBrush: Brush? = null,
    analyticsManager: ContextDispatcher? = null,
    heroAnalyticsContexts: List<StoreSectionAnalyticsContext> = emptyList(),
) {
    // An empty list renders nothing; without this return, the modulo in the pager content would
    // divide by zero.
    if (heroSections.isEmpty()) {
        return
    }

    // With more than one section the pager loops endlessly, starting near the middle.
    val pageCount = if (heroSections.size > 1) Int.MAX_VALUE else 1
    // The start page is rounded down to a multiple of the size so that it shows the first section;
    // with four sections, 1073741823 minus 3 gives 1073741820, and 1073741820 % 4 is 0.
    val initialPage = remember(heroSections.size) {
        if (heroSections.size > 1) {
            (Int.MAX_VALUE / 2) - ((Int.MAX_VALUE / 2) % heroSections.size)
        } else {
            0
        }
    }
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { pageCount },
    )
    // This starts as INITIAL so the first settled page can count as an impression before any
    // scroll happens.
    val userInteractingState = remember { mutableStateOf(HeroNavigation.INITIAL) }
    val dragging = pagerState.interactionSource.collectIsDraggedAsState()
    LaunchedEffect(dragging.value) {
        if (dragging.value) {
            userInteractingState.value = HeroNavigation.USER
        }
    }

    // Advances to the next page every five seconds.
    LaunchedEffect(pagerState, heroSections.size) {
        while (heroSections.size > 1) {
            delay(5_000)
            // This is set before scrolling and stays AUTO until the user drags again, so
            // impressions are held back for pages the timer reaches.
            userInteractingState.value = HeroNavigation.AUTO
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .fillMaxWidth()
            .then(
                if (heroBackgroundBrush == null) {
                    Modifier.background(DefaultHeroBackground, RectangleShape)
                } else {
                    Modifier.background(heroBackgroundBrush)
                }
            )
            .padding(top = 10.dp, bottom = 10.dp),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
        pageSpacing = 10.dp,
    ) { pageIndex ->
        val actualIndex = pageIndex % heroSections.size
        val section = heroSections[actualIndex]
        // If the context list is shorter than the section list, the extra sections get no
        // analytics wrapper and no impression tracking.
        val sectionAnalyticsContext = heroAnalyticsContexts.getOrNull(actualIndex)
        val resolvedCallbacks = if (analyticsManager != null && sectionAnalyticsContext != null) {
            StoreActions(callbacks, section, sectionAnalyticsContext, analyticsManager)
        } else {
            callbacks
        }
        val impressionModifier = if (analyticsManager != null && sectionAnalyticsContext != null) {
            // Reading these states here ties the impression condition to the settled page and to
            // where the last navigation came from.
            val settledPage = pagerState.settledPage
            val navigation = userInteractingState.value
            rememberImpressionTracked(
                key = "hero_${section.id}",
                condition = pageIndex == settledPage && navigation != HeroNavigation.AUTO,
            ) {
                analyticsManager.submitSecondaryContext(sectionAnalyticsContext)
            }
        } else {
            Modifier
        }
        HeroSectionItem(
            section = section,
            callbacks = resolvedCallbacks,
            modifier = impressionModifier,
        )
    }
}
