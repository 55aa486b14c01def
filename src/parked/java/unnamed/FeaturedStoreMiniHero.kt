/*
 * Shows a titled, horizontally scrolling carousel of featured items that wraps around endlessly
 * and moves forward by one page every five seconds when the section has more than one item. The
 * pager is given a huge virtual page count and starts near its middle, and each virtual page is
 * mapped back to a real item by remainder.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Composable
fun FeaturedStoreMiniHero(
    section: FeaturedState,
    callbacks: StoreActions,
    modifier: Modifier,
) {
    // An empty section draws nothing, which also keeps the remainder in the page lambda from
    // dividing by zero.
    if (section.items.isEmpty()) return

    val slideCount = section.items.size
    // Start in the middle of a virtually endless pager, aligned to the first slide
    val initialPage = remember(slideCount) {
        if (slideCount > 1) {
            val mid = Int.MAX_VALUE / 2
            // Rounds the midpoint down to a multiple of the slide count so the first page shown is
            // slide 0; with 4 slides, 1073741823 % 4 = 3, giving 1073741820.
            mid - (mid % slideCount)
        } else {
            0
        }
    }
    // A single slide gets exactly one page, so it cannot be swiped or wrap.
    val pageCount = if (slideCount > 1) Int.MAX_VALUE else 1

    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { pageCount },
    )

    LaunchedEffect(pagerState, slideCount) {
        if (section.items.size > 1) {
            while (true) {
                delay(5_000L)
                // Each tick advances one page, and the loop ends only when the effect is cancelled
                // by leaving composition or by a change of its keys.
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("featured_store_mini_hero_${section.id}"),
    ) {
        TextComposable(
            section.title,
            Modifier.paddingOf(16f, 8f, 16f, 12f),
            color = ResourceColors.resolveColor(R.color.dark_primary_text),
            fontSize = Colors.sp(20),
            fontWeight = FontFamilyRef,
        )

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth().paddingOf(0f, 0f, 0f, 16f),
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSize = PageSize.Fixed(256.dp),
            pageSpacing = 8.dp,
            verticalAlignment = Alignment.Top,
        ) { page ->
            FeaturedStoreMiniHeroSlide(section.items[page % section.items.size], callbacks)
        }
    }
}
